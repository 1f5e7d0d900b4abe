/*
 * Stand-in for the emoticon server (not reachable from here): serves the package categories, with
 * their packages, from emoticon-categories.json beside this folder (or the file the setting
 * emoticon.dataFile names), in the server's {code, message, data} answer.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class EmoticonServer extends StandInServer {
    private final String categories;

    public EmoticonServer(int port) throws IOException {
        super(port);
        String dataFile = System.getProperty("emoticon.dataFile", "stubs/server/emoticon-categories.json");
        categories = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8).trim();
    }

    /** Starts it on the port given (8089, the app's default, when none is). */
    public static void main(String[] args) throws IOException {
        EmoticonServer server = new EmoticonServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.start();
        System.out.println("emoticon stand-in at " + server.baseUrl());
    }

    @Override
    protected void handle(HttpExchange exchange, String path, byte[] body) throws IOException {
        if (path.equals("/package_categories")) {
            String answer = "{\"code\":0,\"message\":\"ok\",\"data\":" + categories + "}";
            send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }
}
