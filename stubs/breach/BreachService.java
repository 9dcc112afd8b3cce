package breach;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

/**
 * Stand-in for the breach service, which can't be reached here. GET PATH + address answers the
 * JSON array of the breaches that list the address, or 404 with an empty one when none does.
 * Each line of the data file holds the addresses that a breach lists, then the breach as the
 * service sends it.
 */
public class BreachService {

    public static final String PATH = "/api/v2/breachedaccount/";

    public static HttpServer start(int port, Path data) throws IOException {
        List<String> breaches = Files.readAllLines(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, exchange -> {
            String address = exchange.getRequestURI().getPath().substring(PATH.length());
            StringJoiner found = new StringJoiner(",", "[", "]");
            for (String breach : breaches) {
                int json = breach.indexOf('{');
                if (json > 0 && Arrays.asList(breach.substring(0, json).split(" ")).contains(address)) {
                    found.add(breach.substring(json));
                }
            }
            byte[] body = found.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body.length > 2 ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Runs it on the port given, with the data file given or stubs/breaches.txt. */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/breaches.txt"));
    }
}
