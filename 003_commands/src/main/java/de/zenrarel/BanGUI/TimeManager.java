package de.zenrarel.BanGUI;

public class TimeManager {

	/** The remaining time as text, or "null" when nothing is left. */
	public static String calc(long seconds) {
		// A seconds value of zero or less counts as nothing left.
		if (seconds <= 0L) {
			return "null";
		}
		// For example, 93784 seconds gives "1 Tage, 2 Stunden, 3 Minuten, 4 Sekunden".
		return seconds / 86400L + " Tage, " + seconds / 3600L % 24L + " Stunden, " + seconds / 60L % 60L + " Minuten, "
				+ seconds % 60L + " Sekunden";
	}
}
