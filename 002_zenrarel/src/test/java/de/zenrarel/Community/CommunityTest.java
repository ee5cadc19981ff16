/*
 * Tests the Community plug-in end to end. Before each test the plugins/Community folder is deleted
 * and the jar from plugin.jar is loaded into a new Server, so no saved places or screen boxes
 * carry over. Players join with the admin, youtuber or premium permission, or with none. The tests
 * move them, tick the scheduler, use items and signs, and compare locations, inventories,
 * velocities, messages and sign lines.
 */
package de.zenrarel.Community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

/** Community's jobs as the stand-in server loads it from its jar. */
public class CommunityTest {
    private static final String PREFIX = "§5Community §8>> §7";
    private static final String ADMIN = "community.admin", YOUTUBER = "community.youtuber", PREMIUM = "community.premium";
    private Server server;

    @Before
    public void start() throws IOException {
        Path data = new File("plugins/Community").toPath();
        if (Files.exists(data)) try (Stream<Path> files = Files.walk(data)) {
            // Reverse order deletes the deepest paths first, since a directory must be empty
            // before File.delete removes it.
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
        server = new Server();
        server.load(new File(System.getProperty("plugin.jar")));
    }

    private Location at(double x, double y, double z) {
        return new Location(server.getWorld("world"), x, y, z);
    }

    private Block block(int x, int y, int z) {
        return server.getWorld("world").getBlockAt(x, y, z);
    }

    private Player standingAt(Player p, double x, double y, double z) {
        server.move(p, at(x, y, z));
        return p;
    }

    @Test
    public void startsWithItsCommandsConfigAndScreenBoxes() {
        assertNotNull(server.getCommand("screenbox"));
        assertTrue(new File("plugins/Community/config.yml").exists());
        assertTrue(new File("plugins/Community/screenbox.yml").exists());
    }

    @Test
    public void setStoresThePlaceThatAJoinTeleportsTo() {
        Player admin = standingAt(server.join("Admin", ADMIN), 10, 70, 5);
        // Only the admin's valid "set Spawn" counts: "Mond" gets the usage line, and the
        // permissionless player's set must not move the spawn.
        server.command(admin, "set Spawn");
        server.command(admin, "set Mond");
        assertTrue(admin.messages.contains(PREFIX + "§c/set <Spawn, Buehne, Screenboxes>"));
        server.command(server.join("Bob"), "set Spawn");
        Player alice = server.join("Alice");
        // A new join lands on the stored spawn once 20 ticks have run.
        server.tick(20);
        assertEquals(at(10, 70, 5), alice.getLocation());
    }

    @Test
    public void joinGivesTheLobby() {
        Player alice = server.join("Alice", PREMIUM);
        assertEquals(Material.RECORD_4, alice.getInventory().getItem(0).getType());
        assertEquals(10, alice.getInventory().getItem(8).getDurability());
        assertNull(alice.getInventory().getItem(7));
        assertEquals(Material.LEATHER_BOOTS, alice.getInventory().getArmorContents()[0].getType());
        assertEquals(GameMode.SURVIVAL, alice.getGameMode());
        assertEquals(6, alice.getMaxHealth(), 0);
        assertTrue(alice.effects.containsKey(PotionEffectType.BLINDNESS));
        assertEquals(2, alice.getVelocity().getY(), 0);
        Location before = alice.getLocation();
        // The player stays in place through tick 19; the sound plays on tick 20, when the delayed
        // part of the join runs.
        server.tick(19);
        assertEquals(before, alice.getLocation());
        server.tick(1);
        assertTrue(alice.messages.contains("sound LAVA_POP"));
    }

    @Test
    public void aFullServerLetsOnlyPremiumPlayersInByKickingOthers() {
        server.setMaxPlayers(1);
        Player fan = server.join("Fan");
        // With one slot, a normal player is refused while the server is full, but a premium player
        // gets in by kicking the non-premium one.
        assertNull(server.join("Other"));
        assertNotNull(server.join("Vip", PREMIUM));
        assertFalse(fan.isOnline());
        assertTrue(fan.messages.contains("kick: " + PREFIX + "Du wurdest von einem §6§lPremium §7Spieler gekickt!"));
        // Now only a premium player is online, so a second premium join finds nobody to kick.
        assertNull(server.join("Vip2", PREMIUM));
    }

    @Test
    public void pingShowsTheConfiguredPlayersAndMotd() {
        assertEquals(50, server.ping().getMaxPlayers());
        assertEquals("Community by @exampleAuthor", server.ping().getMotd());
    }

    @Test
    public void nobodyTakesDamageAndScrollingPlaysASound() {
        Player alice = server.join("Alice");
        server.hurt(alice);
        // Damage is cancelled, so health stays at the lobby maximum of 6.
        assertEquals(6, alice.getHealth(), 0);
        // Clearing first keeps the join's own LAVA_POP from satisfying the check after switching
        // to slot 3.
        alice.messages.clear();
        server.hold(alice, 3);
        assertTrue(alice.messages.contains("sound LAVA_POP"));
    }

    @Test
    public void theTeleporterSendsToEachPlace13TicksAfterTheClick() {
        Player admin = server.join("Admin", ADMIN);
        // Lets the join's delayed spawn teleport run first, so that it cannot land inside the
        // timed checks below.
        server.tick(20);
        String[] places = {"Spawn", "Buehne", "Screenboxes"};
        // Teleporter menu slots 10, 13 and 16 lead to Spawn, Buehne and Screenboxes, in that
        // order.
        int[] slots = {10, 13, 16};
        for (int i = 0; i < 3; i++) {
            server.command(standingAt(admin, i, 80, 0), "set " + places[i]);
            standingAt(admin, 50, 64, 50);
            server.use(admin, null);
            assertEquals("§8» §e§lTeleporter", admin.getOpenInventory().getTitle());
            server.click(admin, slots[i]);
            // The click closes the menu at once, but the teleport waits 13 ticks: the player is
            // still in place after 12 ticks and at the place after one more.
            assertNull(admin.getOpenInventory());
            server.tick(12);
            assertEquals(at(50, 64, 50), admin.getLocation());
            server.tick(1);
            assertEquals(at(i, 80, 0), admin.getLocation());
        }
    }

    @Test
    public void onlyBuildersBreakPlaceAndDrop() {
        Player admin = server.join("Admin", ADMIN), bob = server.join("Bob");
        block(1, 60, 1).setType(Material.STONE);
        // For a non-builder every attempt is cancelled: the stone stays, no block appears and slot
        // 0 keeps its item.
        server.breakBlock(bob, block(1, 60, 1));
        server.place(bob, block(2, 60, 1), Material.STONE);
        server.drop(bob);
        assertEquals(Material.STONE, block(1, 60, 1).getType());
        assertEquals(Material.AIR, block(2, 60, 1).getType());
        assertNotNull(bob.getInventory().getItem(0));
        // "build <name>" switches that player into build mode in creative; a second call switches
        // back and restores the lobby hotbar with the record in slot 0.
        server.command(admin, "build Bob");
        assertEquals(GameMode.CREATIVE, bob.getGameMode());
        server.breakBlock(bob, block(1, 60, 1));
        assertEquals(Material.AIR, block(1, 60, 1).getType());
        server.command(admin, "build Bob");
        assertEquals(Material.RECORD_4, bob.getInventory().getItem(0).getType());
        server.command(bob, "build");
        assertTrue(bob.messages.contains("Keine Rechte"));
    }

    @Test
    public void thePlayerHiderGoesAllVipNoneAll() {
        Player alice = server.join("Alice"), vip = server.join("Vip", YOUTUBER), fan = server.join("Fan");
        server.hold(alice, 8);
        // Each use cycles the hider from all players visible, to only the youtuber, then none,
        // then all again; seen lists the visible players in join order.
        String[][] modes = {{"§8» §5Nur VIP's sichtbar", "[Vip]"}, {"§8» §cKeine Spieler sichtbar", "[]"}, {"§8» §aAlle Spieler sichtbar", "[Vip, Fan]"}};
        for (String[] mode : modes) {
            server.use(alice, null);
            assertEquals(mode[0], alice.getItemInHand().getItemMeta().getDisplayName());
            assertEquals(mode[1], alice.seen.toString());
            server.tick(40);
        }
        assertEquals("[Alice, Fan]", vip.seen.toString());
    }

    /**
     * Builds finished box 1: its sign at (5, 64, 5), inner spawn (20, 64, 20), outer spawn (0, 64,
     * 0) and a leave sign at (21, 64, 21).
     */
    private void setUpBox(Player admin) {
        server.sign(admin, block(5, 64, 5), new String[] {"ScreenBox", "", "", ""});
        server.command(standingAt(admin, 20, 64, 20), "screenbox setspawn 1");
        server.command(standingAt(admin, 0, 64, 0), "screenbox setoutspawn 1");
        server.command(admin, "screenbox finish 1");
        server.sign(admin, block(21, 64, 21), new String[] {"", "leave", "", ""});
    }

    private String[] lines(int x, int y, int z) {
        return ((Sign) block(x, y, z).getState()).getLines();
    }

    @Test
    public void aScreenBoxIsSetUpWithASignAndItsSpawns() {
        Player admin = server.join("Admin", ADMIN);
        server.sign(admin, block(5, 64, 5), new String[] {"ScreenBox", "", "", ""});
        // A ScreenBox sign placed with an empty data folder gets ID 1 on its fourth line.
        assertEquals("§eID: 1", lines(5, 64, 5)[3]);
        // finish refuses until the inner spawn and then the outer spawn are set; ID 2 is refused
        // as out of range because only box 1 exists.
        server.command(admin, "screenbox finish 1");
        assertTrue(admin.messages.contains("§cFEHLER! Der Innenspawn wurde noch nicht gesetzt! (/Screenbox SetSpawn ID)"));
        server.command(admin, "screenbox setspawn 2");
        assertTrue(admin.messages.contains(PREFIX + "§cDiese ID liegt außerhalb des Definitionsbereiches."));
        server.command(admin, "screenbox setspawn 1");
        server.command(admin, "screenbox finish 1");
        assertTrue(admin.messages.contains("§cFEHLER! Der Spawn außerhalb der Screenbox wurde noch nicht gesetzt! (/Screenbox SetOutSpawn ID)"));
        server.command(admin, "screenbox setoutspawn 1");
        server.command(admin, "screenbox finish 1");
        assertTrue(admin.messages.contains(PREFIX + "§aDiese Screenbox wurde erfolgreich eingerichtet!"));
        assertEquals("§c§lLeer", lines(5, 64, 5)[2]);
        server.command(admin, "screenbox help");
        assertTrue(admin.messages.contains(PREFIX + "Setup:"));
        Player bob = server.join("Bob");
        server.command(bob, "screenbox help");
        assertTrue(bob.messages.contains(PREFIX + "§cDu hast keine Rechte, um dies zu tun."));
    }

    @Test
    public void aYoutuberTakesAScreenBoxAndFansGetTenSeconds() {
        setUpBox(server.join("Admin", ADMIN));
        server.reload();
        Player yt = server.join("Yt", YOUTUBER), fan = server.join("Fan"), other = server.join("Other");
        server.use(fan, block(5, 64, 5));
        assertTrue(fan.messages.contains(PREFIX + "§cAktuell ist kein Youtuber in der ScreenBox!"));
        server.use(yt, block(5, 64, 5));
        assertEquals(at(20, 64, 20), yt.getLocation());
        assertEquals("Yt", lines(5, 64, 5)[2]);
        server.use(fan, block(5, 64, 5));
        assertEquals(at(20, 64, 20), fan.getLocation());
        server.use(other, block(5, 64, 5));
        assertTrue(other.messages.contains(PREFIX + "§cDiese ScreenBox ist derzeit belegt."));
        // 200 ticks are ten seconds at 20 ticks per second; after that the fan is sent to the
        // outer spawn.
        server.tick(200);
        assertEquals(at(0, 64, 0), fan.getLocation());
        // Using the leave sign frees the box and sends the youtuber outside; quitting frees it the
        // same way.
        server.use(yt, block(21, 64, 21));
        assertEquals(at(0, 64, 0), yt.getLocation());
        assertEquals("§c§lLeer", lines(5, 64, 5)[2]);
        server.use(yt, block(5, 64, 5));
        server.quit("Yt");
        assertEquals("§c§lLeer", lines(5, 64, 5)[2]);
    }

    @Test
    public void theShieldPushesOthersAway() {
        // The fan starts 10 blocks away and steps to 2, inside the 3-block radius, so it is pushed
        // toward +x, away from the youtuber at the origin.
        Player yt = standingAt(server.join("Yt", YOUTUBER), 0, 64, 0), fan = standingAt(server.join("Fan"), 10, 64, 0);
        server.hold(yt, 7);
        server.use(yt, null);
        assertTrue(yt.messages.contains(PREFIX + "Dein Schutzschild ist jetzt §aan§7!"));
        standingAt(fan, 2, 64, 0);
        assertTrue(fan.getVelocity().getX() > 0);
    }

    @Test
    public void theGrapplingHookPullsItsPlayer() {
        Player alice = standingAt(server.join("Alice"), 0, 64, 0);
        // The hook lands 10 blocks east, so the pull is (10 - 0) * 0.5 = 5 in x.
        server.fish(alice, at(10, 64, 0));
        assertTrue(alice.getVelocity().getX() > 0);
    }
}
