// Stand-in for the catalogue server the app talks to: serves the update time, the two
// data files and placeholder product images from a local data directory.
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CatalogueServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern IMAGE_PATH =
            Pattern.compile("^/images/(groepenverdelers|toebehoren)/([A-Za-z0-9._-]+)\\.png$");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = start(port, dataDir);
        System.out.println("Catalogue server listening on http://localhost:"
                + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port, final Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    // The app posts android_version and android_device; read and ignore them.
                    exchange.getRequestBody().readAllBytes();
                    route(exchange, dataDir, exchange.getRequestURI().getPath());
                } catch (IOException | RuntimeException e) {
                    send(exchange, 500, "text/plain; charset=utf-8", bytes("Server error: " + e + "\n"));
                } finally {
                    exchange.close();
                }
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server;
    }

    private static void route(HttpExchange exchange, Path dataDir, String path) throws IOException {
        if (path.equals("/update")) {
            long newest = Math.max(
                    Files.getLastModifiedTime(dataDir.resolve("groepenverdelers.json")).toMillis(),
                    Files.getLastModifiedTime(dataDir.resolve("toebehoren.json")).toMillis());
            String updated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(newest));
            send(exchange, 200, JSON, bytes("{\"updated\": \"" + updated + "\"}"));
            return;
        }
        if (path.equals("/groepenverdelers") || path.equals("/toebehoren")) {
            send(exchange, 200, JSON, Files.readAllBytes(dataDir.resolve(path.substring(1) + ".json")));
            return;
        }
        Matcher m = IMAGE_PATH.matcher(path);
        if (m.matches()) {
            String kind = m.group(1);
            String data = new String(Files.readAllBytes(dataDir.resolve(kind + ".json")), StandardCharsets.UTF_8);
            Pattern ref = Pattern.compile(
                    "\"hager_reference_number\"\\s*:\\s*\"" + Pattern.quote(m.group(2)) + "\"");
            if (ref.matcher(data).find()) {
                String image = kind.equals("groepenverdelers") ? "groepenverdeler.png" : "toebehore.png";
                send(exchange, 200, "image/png", Files.readAllBytes(dataDir.resolve("images").resolve(image)));
                return;
            }
        }
        send(exchange, 404, "text/plain; charset=utf-8", bytes("Not found: " + path + "\n"));
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
