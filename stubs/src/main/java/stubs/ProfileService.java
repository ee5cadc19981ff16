// Stand-in for Mojang's profile service: GET <base>/<name> answers with the name's offline UUID, as
// the real one answers with a premium player's, and with 204 for a name that cannot exist.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ProfileService {
    static final String PATH = "/users/profiles/minecraft/";

    /** Serves on 127.0.0.1 at the port (0: any free one); returns the base address to append names to. */
    public static String start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PATH, x -> {
            String name = x.getRequestURI().getPath().substring(PATH.length());
            if (name.matches("[A-Za-z0-9_]{3,16}")) {
                String id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
                byte[] body = ("{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8);
                x.sendResponseHeaders(200, body.length);
                x.getResponseBody().write(body);
            } else {
                x.sendResponseHeaders(204, -1);
            }
            x.close();
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
    }
}
