// Stand-in for the market data servers that the app calls by fixed host (quotes at /q=sh<ID>,
// chart images): a small HTTP server on 127.0.0.1 that the JVM reaches as its http proxy, so the
// app's URLs stay. Quotes come from a price table loaded from prices.txt beside this file, which a
// caller can change with put(); any other path gets placeholder.png. Nothing calls the outside.
package marketdata;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The market data server, started with start() and stopped with close(). */
public final class MarketDataServer implements Closeable {
    /** id -> {id, name, now, last close, open, high, low} */
    private final Map<String, String[]> prices = new ConcurrentHashMap<>();
    private final byte[] placeholder;
    private final HttpServer server;

    private MarketDataServer(Path dir) throws IOException {
        for (String line : Files.readAllLines(dir.resolve("prices.txt"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isBlank()) {
                put(line);
            }
        }
        placeholder = Files.readAllBytes(dir.resolve("placeholder.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = placeholder;
            String type = "image/png";
            int status = 200;
            if (path.startsWith("/q=sh")) {
                String[] quote = prices.get(path.substring("/q=sh".length()));
                type = "text/plain; charset=utf-8";
                body = quote == null ? new byte[0] : quote(quote).getBytes(StandardCharsets.UTF_8);
                status = quote == null ? 404 : 200;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Starts the server from stubs/marketdata and points the JVM's http proxy at it. */
    public static MarketDataServer start() throws IOException {
        MarketDataServer marketData = new MarketDataServer(Path.of("stubs", "marketdata"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(marketData.server.getAddress().getPort()));
        return marketData;
    }

    /** Sets one stock's row, given as a line of prices.txt: id name now last_close open high low. */
    public void put(String line) {
        String[] row = line.trim().split("\\s+");
        prices.put(row[0], row);
    }

    /**
     * The quote as "~"-separated fields: the app reads id, now, last close and open at 2 to 5 and
     * high and low at 32 and 33.
     */
    private static String quote(String[] row) {
        List<String> fields = new ArrayList<>(Arrays.asList("v_sh" + row[0] + "=\"1", row[1], row[0],
                row[2], row[3], row[4]));
        fields.addAll(Collections.nCopies(32 - fields.size(), "0"));
        fields.add(row[5]);
        fields.add(row[6]);
        return String.join("~", fields) + "~\";\n";
    }

    @Override
    public void close() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
