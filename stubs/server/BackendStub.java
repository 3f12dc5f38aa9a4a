// Stand-in for the app's backend (fcm.php, inst.php), written from this app's calls, not the real server's code.
// A tiny loopback HTTP server: for any path it prints one line with the method, path, query and body it
// received, appends that line to a file if one is given, and answers 200 with an empty body.
// Run: java stubs/server/BackendStub.java [port, default 8080] [record file]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class BackendStub {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path record = args.length > 1 ? Path.of(args[1]) : null;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, record));
        server.start();
        System.out.println("BackendStub listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    private static void handle(HttpExchange exchange, Path record) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath()
                + " query=" + (query == null ? "" : query)
                + " body=" + body.replace("\r", "\\r").replace("\n", "\\n");
        synchronized (BackendStub.class) {
            System.out.println(line);
            if (record != null) {
                Files.writeString(record, line + System.lineSeparator(), StandardCharsets.UTF_8,
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
        }
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }
}
