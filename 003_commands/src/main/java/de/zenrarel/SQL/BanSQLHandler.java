/*
 * Reads, writes and deletes rows of the bans table by UUID through MySQL; each getter fetches one
 * column of that row.
 */
package de.zenrarel.SQL;

public class BanSQLHandler {

	public static boolean playerExists(String uuid) {
		return MySQL.get("bans", "UUID", uuid) != null;
	}

	/** Stores a permanent ban from now on, replacing any earlier ban of that UUID. */
	public static void ban(String uuid, String banner, String reason) {
		// Values fill the columns in order, with banned set to now in ms, unbanned 0 and perm 1.
		MySQL.update("REPLACE INTO bans VALUES (?, ?, ?, ?, 0, 1)", uuid, banner, reason, System.currentTimeMillis());
	}

	public static long getunbannedTime(String uuid) {
		// Unboxing to long needs an existing row; check playerExists first.
		return (Long) MySQL.get("bans", "unbanned", uuid);
	}

	public static Long getbannedTime(String uuid) {
		return (Long) MySQL.get("bans", "banned", uuid);
	}

	public static Integer getPerm(String uuid) {
		return (Integer) MySQL.get("bans", "perm", uuid);
	}

	public static String getBanner(String uuid) {
		return (String) MySQL.get("bans", "banner", uuid);
	}

	public static String getREASON(String uuid) {
		return (String) MySQL.get("bans", "reason", uuid);
	}

	public static void unban(String uuid) {
		MySQL.update("DELETE FROM bans WHERE UUID = ?", uuid);
	}
}
