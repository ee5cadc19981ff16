/*
 * Once per class, copies the jar into proxy/plugins, writes its config.yml with the profile URL
 * rewritten, starts a Proxy over a Server and opens a JDBC connection of its own. Before each test
 * both tables are emptied and both players rejoin. Tests seed rows directly, then send commands or
 * a plugin message and check the replies, rows, kicks and console output.
 */
package de.zenrarel.commands;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.hamcrest.CoreMatchers.allOf;
import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.ProfileService;
import stubs.Proxy;

/** The proxy plug-in as the proxy stand-in loads it from its jar, against MariaDB at 127.0.0.1:3306. */
public class BanSystemTest {
	static Server server;
	static Connection db;
	Player alice, bob;

	@BeforeClass
	public static void start() throws Exception {
		// dir is the plug-in's data folder; resolveSibling places the jar beside it in
		// proxy/plugins.
		Path jar = Paths.get(System.getProperty("plugin.jar")), dir = Files.createDirectories(Paths.get("proxy/plugins/BanGUI"));
		Files.copy(jar, dir.resolveSibling("BanGUI.jar"), StandardCopyOption.REPLACE_EXISTING);
		try (FileSystem fs = FileSystems.newFileSystem(jar, (ClassLoader) null)) {
			String cfg = new String(Files.readAllBytes(fs.getPath("config.yml")), UTF_8);
			// Only the profile URL changes, to the address ProfileService.start(0) returns, so
			// UUID lookups go there; every other setting stays as bundled.
			Files.write(dir.resolve("config.yml"), cfg.replace("https://api.mojang.com/users/profiles/minecraft/", ProfileService.start(0)).getBytes(UTF_8));
		}
		server = new Server();
		new Proxy(server, new File("proxy/plugins")).start();
		db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/bans", "bans", "bans");
	}

	@Before
	public void reset() throws SQLException {
		// The proxy and database live for the whole class, so each test empties the tables and
		// rejoins the players. Quitting first lets a player kicked earlier join afresh, and only
		// the first player joins with "*".
		db.createStatement().executeUpdate("DELETE FROM bans");
		db.createStatement().executeUpdate("DELETE FROM mutes");
		server.quit("Alice");
		server.quit("Bob");
		alice = server.join("Alice", "*");
		bob = server.join("Bob");
	}

	/**
	 * unbanned 0 makes the row permanent (perm 1), and any other end time makes it temporary (perm
	 * 0), in the column order MySQL creates.
	 */
	static void row(String table, Player p, long unbanned) throws SQLException {
		PreparedStatement st = db.prepareStatement("INSERT INTO " + table + " VALUES (?, 'Alice', 'Spam', ?, ?, ?)");
		st.setString(1, p.getUniqueId().toString());
		st.setLong(2, System.currentTimeMillis());
		st.setLong(3, unbanned);
		st.setInt(4, unbanned == 0 ? 1 : 0);
		st.executeUpdate();
	}

	static int rows() throws SQLException {
		ResultSet rs = db.createStatement().executeQuery("SELECT (SELECT COUNT(*) FROM bans) + (SELECT COUNT(*) FROM mutes)");
		rs.next();
		return rs.getInt(1);
	}

	static String run(Player p, String line) {
		// Clearing first leaves only this command's replies, joined with newlines.
		p.messages.clear();
		server.command(p, line);
		return String.join("\n", p.messages);
	}

	static String console(String line) {
		// Console replies go to System.out, so it is swapped for a buffer during the command and
		// restored afterwards.
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true));
		server.command(server.console, line);
		System.setOut(out);
		return b.toString();
	}

	@Test
	public void performBanStoresAPermanentBanAndKicksTheTarget() throws Exception {
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		for (String s : new String[] {"PerformBan", "Bob", "Hacking", "Alice"}) out.writeUTF(s);
		long before = System.currentTimeMillis();
		server.proxy.pluginMessage(alice, "BungeeCord", out.toByteArray());
		ResultSet rs = db.createStatement().executeQuery("SELECT * FROM bans");
		rs.next();
		// unbanned 0 and perm 1 mark the ban permanent, and the issuer becomes the banner.
		assertEquals(bob.getUniqueId() + " Alice Hacking 0 1", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getLong(5) + " " + rs.getInt(6));
		// banned must be no earlier than the send, and there must be only one row.
		assertFalse(rs.getLong(4) < before || rs.next());
		assertEquals("kick: Hacking", bob.messages.get(bob.messages.size() - 1));
		assertFalse(bob.isOnline());
	}

	@Test
	public void checkShowsAPermanentBanAndATemporaryMute() throws Exception {
		row("bans", bob, 0);
		// The mute ends in (26*60+3)*60+30 = 93810 s, which is 1 day, 2 hours, 3 minutes and 30
		// seconds; the seconds are left out of the match because time passes before check runs.
		row("mutes", bob, System.currentTimeMillis() + ((26 * 60 + 3) * 60 + 30) * 1000L);
		assertThat(run(alice, "check Bob"), allOf(containsString("Banart: §4Permanent"), containsString("Gebannt von: §eAlice"),
				containsString("Ban Grund: §eSpam"), containsString("Muteart: §cTemporär"), containsString("Verbleibede Zeit: §e1 Tage, 2 Stunden, 3 Minuten, ")));
	}

	@Test
	public void checkDeletesAnExpiredBanAndMuteFirst() throws Exception {
		// Both end times lie a second in the past, so check must report neither as set and delete
		// both rows.
		row("bans", bob, System.currentTimeMillis() - 1000);
		row("mutes", bob, System.currentTimeMillis() - 1000);
		assertThat(run(alice, "check Bob"), allOf(containsString("Dieser Spieler ist nicht gebannt."), containsString("Dieser Spieler ist nicht gemuted.")));
		assertEquals(0, rows());
	}

	@Test
	public void unbanAndUnmuteRemoveTheRows() throws Exception {
		row("bans", bob, 0);
		row("mutes", bob, 0);
		assertThat(run(alice, "unban Bob"), containsString("§aDu hast §eBob §aerfolgreich entbannt."));
		assertThat(run(alice, "unmute Bob"), containsString("§aDu hast §eBob §aerfolgreich entmuted."));
		assertEquals(0, rows());
	}

	@Test
	public void unknownNameAndNotMutedAreRefused() {
		// The profile service knows no player named "x!", so unban refuses it.
		assertThat(run(alice, "unban x!"), containsString("Der Spieler §ex! §7existiert nicht!"));
		assertThat(run(alice, "unmute Bob"), containsString("Der Spieler §eBob§a ist nicht gemuted."));
	}

	@Test
	public void noPermissionAndWrongArgumentCountAreRefused() {
		for (String line : new String[] {"check Alice", "unban Alice", "unmute Alice"}) {
			assertThat(run(bob, line), containsString("§cDu hast hierfür keine Berechtigung."));
		}
		// Zero or two arguments get the usage line named after the command.
		for (String line : new String[] {"check", "unban Alice Bob", "unmute"}) {
			assertThat(run(alice, line), containsString("§cKorrekte Verwendung /" + line.split(" ")[0] + " <Player>"));
		}
	}

	@Test
	public void theConsoleIsRefused() {
		assertEquals("console < Du bist kein Spieler!", console("check Bob").trim());
		assertEquals("console < Du bist kein Spieler!", console("unmute Bob").trim());
	}
}
