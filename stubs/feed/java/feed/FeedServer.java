// Stand-in for the servers of the three blogs the app reads pages from (content-feed.example,
// slider-feed.example and config-blog.example), used by the tests and the start launcher.
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FeedServer implements AutoCloseable {
    private static final char[] PASSWORD = "feedstub".toCharArray();

    private final HttpsServer server;
    private final Path folder;

    private FeedServer(HttpsServer server, Path folder) {
        this.server = server;
        this.folder = folder;
    }

    public static FeedServer start() throws IOException {
        return start(Path.of(System.getProperty("feed.dir")));
    }

    public static FeedServer start(Path folder) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        FeedServer feed = new FeedServer(server, folder.toAbsolutePath().normalize());
        server.createContext("/", feed::handle);
        server.start();
        return feed;
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = Files.newInputStream(Path.of(System.getProperty("feed.keystore")))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, PASSWORD);
            KeyManagerFactory keys =
                    KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot set up TLS from feed.keystore", e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!exchange.getRequestMethod().equals("GET")) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"))
                    .replaceFirst(":\\d*$", "");
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Path site = folder.resolve(host).normalize();
            Path file = site.resolve(path).normalize();
            if (!folder.equals(site.getParent()) || !file.startsWith(site)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Path json = Path.of(file.toString().replaceFirst("\\.html$", ".json"));
            byte[] body;
            String type;
            // A request for a .html page with a .json file beside it gets that JSON, HTML-escaped,
            // inside a single post-body div, not a full blog page.
            if (file.toString().endsWith(".html") && Files.isRegularFile(json)) {
                String html = page(Files.readString(json, StandardCharsets.UTF_8));
                body = html.getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=UTF-8";
            } else if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                String probed = Files.probeContentType(file);
                type = probed != null ? probed : "application/octet-stream";
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String page(String json) {
        String text = json.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
        return "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>feed</title></head><body>\n"
                + "<div class=\"post-body entry-content float-container\">" + text + "</div>\n</body></html>\n";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
