package de.zenrarel.BanGUI;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Map;

public class MojangUUIDResolve {

	/**
	 * Asks the profile service at the config's profile-url for the name. The entry's value is the
	 * player's UUID with dashes, or null when the service knows no such name (HTTP 204).
	 */
	public static Map.Entry<String, String> getUUIDResult(String name) {
		try {
			// The name is appended without encoding, so profile-url must end where the name
			// belongs. Any response other than 200 gives a null value, not only 204.
			HttpURLConnection con = (HttpURLConnection) new URL(BanGUI.cfg.getString("profile-url") + name).openConnection();
			String uuid = null;
			if (con.getResponseCode() == 200) {
				String id = new JsonParser().parse(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))
						.getAsJsonObject().get("id").getAsString();
				// The 32-digit id gets dashes in the 8-4-4-4-12 pattern:
				// "0123456789abcdef0123456789abcdef" becomes
				// "01234567-89ab-cdef-0123-456789abcdef".
				uuid = id.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5");
			}
			return new AbstractMap.SimpleEntry<>(name, uuid);
		} catch (IOException e) {
			// Network failures surface unchecked.
			throw new UncheckedIOException(e);
		}
	}
}
