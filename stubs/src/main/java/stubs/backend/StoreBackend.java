// Stand-in for the store's backend server (see README): answers the app's calls from store-data.json.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the store's backend: a small HTTP server on 127.0.0.1 that answers the app's calls
 * from one store data file (store-data.json beside this class). "{{base_url}}" in that file stands
 * for this server's own address, so that the links it hands out lead back to it.
 */
public final class StoreBackend {
    private final HttpServer server;
    private final JsonObject stores;

    private StoreBackend(HttpServer server, JsonObject stores) {
        this.server = server;
        this.stores = stores;
    }

    /**
     * Starts the server on a free port of 127.0.0.1.
     */
    public static StoreBackend start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StoreBackend backend = new StoreBackend(server, loadStores(server));
        server.createContext("/", backend::handle);
        server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject loadStores(HttpServer server) throws IOException {
        try (InputStream in = StoreBackend.class.getResourceAsStream("store-data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("{{base_url}}", "http://127.0.0.1:" + server.getAddress().getPort());
            return JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("stores");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/v2/storedata")) {
                storeData(exchange, query);
            } else {
                reply(exchange, 404, failure("No such endpoint: " + path));
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, failure(String.valueOf(e.getMessage())));
        }
    }

    /**
     * The store's data for its app id. An app version is required unless the caller is in
     * developer mode, which asks without one.
     */
    private void storeData(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject store = stores.getAsJsonObject(query.getOrDefault("appid", ""));
        if (store == null) {
            reply(exchange, 404, failure("Unknown app id"));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("data", store.get("storedata"));
        answer.addProperty("developer_mode", !query.containsKey("version"));
        reply(exchange, 200, answer);
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "failure");
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
