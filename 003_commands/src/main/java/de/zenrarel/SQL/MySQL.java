package de.zenrarel.SQL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The MySQL connection that both tables share. Each table holds one row per UUID: the banner's
 * name, the reason, the banned and unbanned times in ms (unbanned 0 when permanent) and perm (1
 * permanent, 0 temporary).
 */
public class MySQL {

	/**
	 * The one connection, set by connect, that every query of both tables uses.
	 */
	static Connection con;

	public static void connect(String host, int port, String database, String user, String password) throws SQLException {
		con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, user, password);
		for (String table : new String[] {"bans", "mutes"}) {
			// The column order is fixed here, and the positional VALUES in BanSQLHandler.ban
			// depend on it.
			update("CREATE TABLE IF NOT EXISTS " + table + " (UUID VARCHAR(36) PRIMARY KEY, banner VARCHAR(64),"
					+ " reason VARCHAR(255), banned BIGINT, unbanned BIGINT, perm INT)");
		}
	}

	/**
	 * The values bind to the placeholders in order, starting at index 1.
	 */
	static void update(String sql, Object... values) {
		try (PreparedStatement st = con.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				st.setObject(i + 1, values[i]);
			}
			st.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The column of the UUID's row in the table, or null when there is no such row. */
	static Object get(String table, String column, String uuid) {
		// Table and column are pasted into the SQL, so pass only the fixed names from the
		// handlers. The UUID is bound.
		try (PreparedStatement st = con.prepareStatement("SELECT " + column + " FROM " + table + " WHERE UUID = ?")) {
			st.setString(1, uuid);
			ResultSet rs = st.executeQuery();
			// UUID is the primary key, so there is at most one row.
			return rs.next() ? rs.getObject(1) : null;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
