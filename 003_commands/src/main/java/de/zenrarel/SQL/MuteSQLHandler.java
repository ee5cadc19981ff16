/*
 * Reads and deletes rows of the mutes table by UUID, with the same columns as bans; isMuted is
 * true for any row, even one whose unbanned time has passed.
 */
package de.zenrarel.SQL;

public class MuteSQLHandler {

	public static boolean isMuted(String uuid) {
		return MySQL.get("mutes", "UUID", uuid) != null;
	}

	public static long getunbannedTime(String uuid) {
		// Unboxing needs an existing row; check isMuted first.
		return (Long) MySQL.get("mutes", "unbanned", uuid);
	}

	public static Long getbannedTime(String uuid) {
		return (Long) MySQL.get("mutes", "banned", uuid);
	}

	public static Integer getPerm(String uuid) {
		return (Integer) MySQL.get("mutes", "perm", uuid);
	}

	public static String getBanner(String uuid) {
		return (String) MySQL.get("mutes", "banner", uuid);
	}

	public static String getREASON(String uuid) {
		return (String) MySQL.get("mutes", "reason", uuid);
	}

	public static void unmute(String uuid) {
		MySQL.update("DELETE FROM mutes WHERE UUID = ?", uuid);
	}
}
