// Stand-in for the store's backend server (see README): answers the app's calls from store-data.json.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the store's backend: a small HTTP server on 127.0.0.1 that answers the app's calls
 * from one store data file (store-data.json beside this class). "{{base_url}}" in that file stands
 * for this server's own address, so that the links it hands out lead back to it, and
 * "{{secure_base_url}}" for its https address (the web stores).
 */
public final class StoreBackend {
    private final HttpServer server;
    /** The same server over https, for the web store calls that the app makes over https only. */
    private HttpsServer secureServer;
    private volatile JsonObject stores;
    /** The store's customers by id: those it registered itself, and those the app tagged. */
    private final Map<String, JsonObject> customers = new LinkedHashMap<>();
    /** The questions asked about each product (by store and product id), in the order asked. */
    private final Map<String, JsonArray> asked = new HashMap<>();
    /** The web store's carts by token. */
    private final Map<String, JsonObject> carts = new HashMap<>();
    /** The tags of the orders that the app had tagged, by order id. */
    private final Map<String, String> orderTags = new HashMap<>();
    /** The push notifications sent to each store's users, newest first. */
    private final Map<String, JsonArray> pushed = new HashMap<>();

    private StoreBackend(HttpServer server, JsonObject stores) {
        this.server = server;
        this.stores = stores;
    }

    /**
     * Starts the server on a free port of 127.0.0.1.
     */
    public static StoreBackend start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        HttpsServer secureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secureServer.setHttpsConfigurator(new HttpsConfigurator(secureContext()));
        StoreBackend backend = new StoreBackend(server, loadStores(server, secureServer));
        backend.secureServer = secureServer;
        server.createContext("/", backend::handle);
        secureServer.createContext("/", backend::handle);
        server.start();
        secureServer.start();
        return backend;
    }

    /**
     * The TLS context of this server's own certificate (backend.p12 beside this class, for
     * 127.0.0.1), which this process's https connections are also made to trust: no outside host
     * is called.
     */
    private static SSLContext secureContext() throws IOException {
        try (InputStream in = StoreBackend.class.getResourceAsStream("backend.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "standin".toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, "standin".toCharArray());
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Goes back to the store data as it ships (live sales, stock and so on), keeping the customers
     * and whatever else earlier requests stored.
     */
    public synchronized void reloadStoreData() throws IOException {
        stores = loadStores(server, secureServer);
    }

    /** The tags that the app had given the order; null for an order it never tagged. */
    public String orderTags(String orderId) {
        synchronized (orderTags) {
            return orderTags.get(orderId);
        }
    }

    public void stop() {
        server.stop(0);
        secureServer.stop(0);
    }

    private static JsonObject loadStores(HttpServer server, HttpsServer secureServer) throws IOException {
        try (InputStream in = StoreBackend.class.getResourceAsStream("store-data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("{{base_url}}", "http://127.0.0.1:" + server.getAddress().getPort())
                    .replace("{{secure_base_url}}", "https://127.0.0.1:" + secureServer.getAddress().getPort());
            JsonObject stores = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("stores");
            for (Map.Entry<String, JsonElement> store : stores.entrySet()) {
                JsonObject data = store.getValue().getAsJsonObject().getAsJsonObject("storedata");
                if (data.has("based_on")) {
                    JsonObject base = stores.getAsJsonObject(data.remove("based_on").getAsString()).getAsJsonObject("storedata");
                    store.getValue().getAsJsonObject().add("storedata", merged(base, data));
                }
            }
            return stores;
        }
    }

    /**
     * A store that is "based_on" another: the other's data with the keys that it gives over them,
     * objects merged key by key.
     */
    private static JsonObject merged(JsonObject base, JsonObject over) {
        JsonObject result = base.deepCopy();
        for (Map.Entry<String, JsonElement> entry : over.entrySet()) {
            JsonElement own = result.get(entry.getKey());
            result.add(entry.getKey(), own != null && own.isJsonObject() && entry.getValue().isJsonObject()
                    ? merged(own.getAsJsonObject(), entry.getValue().getAsJsonObject()) : entry.getValue());
        }
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        try {
            JsonObject body = exchange.getRequestMethod().equals("POST")
                    ? JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    : new JsonObject();
            if (path.equals("/v2/storedata")) {
                storeData(exchange, query);
            } else if (path.startsWith("/images/")) {
                image(exchange, path.substring("/images/".length()));
            } else if (path.equals("/fetch_shopify_article")) {
                articles(exchange, query);
            } else if (path.equals("/getNotifications")) {
                JsonArray notifications = new JsonArray();
                notifications.addAll(pushed.getOrDefault(query.get("appid"), new JsonArray()));
                notifications.addAll(storeData(query).getAsJsonArray("notifications"));
                JsonObject answer = success(null);
                answer.add("notifications", notifications);
                reply(exchange, 200, answer);
            } else if (path.equals("/v1/push_notification")) {
                reply(exchange, 200, push(body));
            } else if (path.equals("/v1/clients")) {
                reply(exchange, 200, clients(query));
            } else if (path.equals("/v1/app_analytics")) {
                reply(exchange, 200, success(analytics(storeData(query).getAsJsonObject("analytics"))));
            } else if (path.equals("/v1/questions") && exchange.getRequestMethod().equals("POST")) {
                JsonObject question = new JsonObject();
                question.add("body", body.get("body"));
                question.add("answer", null);
                synchronized (asked) {
                    asked.computeIfAbsent(body.get("appid").getAsString() + "/" + body.get("product_id").getAsString(), key -> new JsonArray()).add(question);
                }
                reply(exchange, 200, success(null));
            } else if (path.equals("/v1/questions")) {
                reply(exchange, 200, success(questions(query)));
            } else if (path.equals("/v1/categories")) {
                JsonObject answer = success(null);
                answer.add("categories", storeData(query).get("categories"));
                reply(exchange, 200, answer);
            } else if (path.equals("/v1/fetchProducts/withID")) {
                List<String> ids = List.of(query.getOrDefault("ids", "").split(","));
                JsonArray found = new JsonArray();
                for (JsonElement product : storeData(query).getAsJsonArray("products")) {
                    if (ids.contains(product.getAsJsonObject().get("id").getAsString())) {
                        found.add(product);
                    }
                }
                // The store's products are its shop's; the backend holds none of its own.
                JsonObject answer = success(null);
                answer.add("products", new JsonArray());
                answer.add("shopify_products", found);
                reply(exchange, 200, answer);
            } else if (path.equals("/v3/products") && query.containsKey("suggestion_call")) {
                JsonArray keywords = new JsonArray();
                for (JsonElement keyword : storeData(query).getAsJsonArray("search_keywords")) {
                    if (keyword.getAsString().contains(query.getOrDefault("q", "").toLowerCase())) {
                        keywords.add(keyword);
                    }
                }
                JsonObject answer = success(null);
                answer.add("keywords", keywords);
                reply(exchange, 200, answer);
            } else if (path.equals("/v3/products")) {
                reply(exchange, 200, products(query));
            } else if (path.equals("/v1/saved_search")) {
                reply(exchange, 200, success(null));
            } else if (path.endsWith("/cart.js")) {
                reply(exchange, 200, cart(exchange, path));
            } else if (path.endsWith("/cart/add.js")) {
                addToCart(exchange, path, query);
            } else if (path.equals("/v3/get_orders")) {
                reply(exchange, 200, orders(query));
            } else if (path.equals("/v1/reorder") && exchange.getRequestMethod().equals("POST")) {
                order(query);
                reply(exchange, 200, success(null));
            } else if (path.equals("/v1/reorder")) {
                reply(exchange, 200, reorderLines(query));
            } else if (path.equals("/add_tags_to_order")) {
                synchronized (orderTags) {
                    orderTags.put(query.get("order_id"), "app-order");
                }
                reply(exchange, 200, success(null));
            } else if (path.equals("/getRecurringOrderBodyFormat")) {
                reply(exchange, 200, recurringOrderBody(body));
            } else if (path.equals("/get_recurring_order_info")) {
                reply(exchange, 200, recurringOrderInfo(query));
            } else if (path.equals("/delivery_options") && "local_delivery".equals(query.get("method_name"))) {
                reply(exchange, 200, localDelivery(query, body.has("pincode") ? body.get("pincode").getAsString() : ""));
            } else if (path.equals("/delivery_options")) {
                reply(exchange, 200, pickupLocations(query));
            } else if (path.equals("/zapiet/store_pickup/fetchcalendar")) {
                reply(exchange, 200, storeCalendar(query));
            } else if (path.equals("/fetch_calendar")) {
                reply(exchange, 200, calendarSettings(query));
            } else if (path.equals("/v1/checkouts")) {
                reply(exchange, 200, success(null));
            } else if (path.equals("/deliveryareas")) {
                reply(exchange, 200, deliveryAreas(query));
            } else if (path.equals("/deliveryslots")) {
                JsonObject slots = delivery(query).getAsJsonObject("area_slots");
                JsonObject answer = new JsonObject();
                answer.add("slots", slots.has(query.getOrDefault("zipcode", "")) ? slots.get(query.get("zipcode")) : delivery(query).get("slots"));
                reply(exchange, 200, answer);
            } else if (path.equals("/checkout/availability")) {
                reply(exchange, 200, availability(query, body));
            } else if (path.equals("/v1/reviews")) {
                reply(exchange, 200, reviews(query));
            } else if (path.equals("/v1/live_video/current_live")) {
                reply(exchange, 200, success(liveSession(query, liveVideo(query, "live"))));
            } else if (path.equals("/v1/live_video/current_pending")) {
                reply(exchange, 200, pendingLiveSession(query));
            } else if (path.startsWith("/qualaro/live_video/")) {
                reply(exchange, 200, liveVideoState(query, path.substring("/qualaro/live_video/".length())));
            } else if (path.equals("/v2/product")) {
                product(exchange, query);
            } else if (path.equals("/v1/app_config")) {
                reply(exchange, 200, success(storeData(query).get("features")));
            } else if (path.equals("/v1/register")) {
                reply(exchange, 200, register(body));
            } else if (path.equals("/v1/login")) {
                reply(exchange, 200, login(body));
            } else if (path.equals("/v1/social_login")) {
                reply(exchange, 200, socialLogin(body));
            } else if (path.equals("/update_tags")) {
                reply(exchange, 200, updateTags(query));
            } else if (path.equals("/v1/get_store_credits")) {
                JsonObject answer = success(null);
                answer.addProperty("current_points", String.valueOf(customer(query).get("credits").getAsInt() / 100.0));
                reply(exchange, 200, answer);
            } else if (path.equals("/v1/get_credit_history")) {
                reply(exchange, 200, success(customer(query).get("history")));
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
        reply(exchange, 200, answer);
    }

    /**
     * An image that the store data links to, from the images folder beside the store data.
     */
    private static void image(HttpExchange exchange, String name) throws IOException {
        try (InputStream in = name.contains("/") ? null : StoreBackend.class.getResourceAsStream("images/" + name)) {
            if (in == null) {
                reply(exchange, 404, failure("No such image: " + name));
                return;
            }
            byte[] bytes = in.readAllBytes();
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /**
     * The articles of the blog given by id (blogId) or handle (blog_handle), or the article given
     * by its handle.
     */
    private void articles(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonArray found = new JsonArray();
        boolean blogFound = false;
        for (JsonElement blog : storeData(query).getAsJsonArray("blogs")) {
            JsonObject blogObject = blog.getAsJsonObject();
            boolean wanted = blogObject.get("id").getAsString().equals(query.get("blogId"))
                    || blogObject.get("handle").getAsString().equals(query.get("blog_handle"));
            blogFound |= wanted;
            for (JsonElement article : blogObject.getAsJsonArray("articles")) {
                if (wanted || article.getAsJsonObject().get("handle").getAsString().equals(query.get("handle"))) {
                    found.add(article);
                }
            }
        }
        if (!blogFound && !query.containsKey("handle")) {
            reply(exchange, 404, failure("No such blog"));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("articles", found);
        reply(exchange, 200, answer);
    }

    /**
     * The product's questions: those in the store data, then those asked since.
     */
    private JsonArray questions(Map<String, String> query) {
        JsonArray all = new JsonArray();
        JsonObject product = findProduct(query, query.get("id"), null);
        if (product != null && product.has("questions")) {
            all.addAll(product.getAsJsonArray("questions"));
        }
        synchronized (asked) {
            all.addAll(asked.getOrDefault(query.get("appid") + "/" + query.get("id"), new JsonArray()));
        }
        return all;
    }

    /** How many products one page of a list holds. */
    private static final int PAGE_SIZE = 2;

    /**
     * A page of products: those of a collection (by id or handle, narrowed by a deep link's
     * filters), of a vendor, or whose title holds the search text; sorted by price or title as
     * asked; the cursor is where the page starts, and the answer's "next_cursor" where the next one
     * does ("" after the last).
     */
    private JsonObject products(Map<String, String> query) {
        JsonObject data = storeData(query);
        List<String> wanted = null;
        for (JsonElement collection : data.has("collections") ? data.getAsJsonArray("collections") : new JsonArray()) {
            JsonObject item = collection.getAsJsonObject();
            if (item.get("id").getAsString().equals(query.get("collectionid")) || item.get("handle").getAsString().equals(query.get("handle"))) {
                wanted = new ArrayList<>();
                for (JsonElement id : item.getAsJsonArray("product_ids")) {
                    wanted.add(id.getAsString());
                }
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement product : data.getAsJsonArray("products")) {
            JsonObject item = product.getAsJsonObject();
            boolean matches = wanted != null ? wanted.contains(item.get("id").getAsString())
                    : query.containsKey("vendor") ? item.get("vendor").getAsString().equalsIgnoreCase(query.get("vendor"))
                    : query.containsKey("q") && item.get("title").getAsString().toLowerCase().contains(query.get("q").toLowerCase());
            if (matches) {
                found.add(item);
            }
        }
        if (query.containsKey("deeplink_url_params")) {
            // A deep link's own filters, "vendor=Island+Co", sent in Base64.
            String link = new String(Base64.getDecoder().decode(query.get("deeplink_url_params")), StandardCharsets.UTF_8);
            parseQuery(link).forEach((filter, value) -> found.removeIf(item -> !filterValue(item, filter).equalsIgnoreCase(value)));
        }
        JsonArray filters = filters(found);
        JsonObject chosen = query.containsKey("filter") ? JsonParser.parseString(query.get("filter")).getAsJsonObject() : new JsonObject();
        found.removeIf(item -> !chosen.entrySet().stream().allMatch(filter -> filter.getValue().getAsJsonArray()
                .contains(new JsonPrimitive(filterValue(item, filter.getKey())))));
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(StoreBackend::price);
        switch (query.getOrDefault("sort", "")) {
            case "price_asc": found.sort(byPrice); break;
            case "price_desc": found.sort(byPrice.reversed()); break;
            case "title": found.sort(Comparator.comparing(item -> item.get("title").getAsString())); break;
            default: break;
        }
        int start = query.containsKey("cursor") ? Integer.parseInt(query.get("cursor")) : 0;
        JsonObject answer = success(null);
        answer.add("products", page(found, start, PAGE_SIZE));
        answer.add("filters", filters);
        answer.addProperty("next_cursor", start + PAGE_SIZE < found.size() ? String.valueOf(start + PAGE_SIZE) : "");
        return answer;
    }

    /** The items from start, at most size of them. */
    private static JsonArray page(List<? extends JsonElement> all, int start, int size) {
        JsonArray page = new JsonArray();
        all.subList(Math.min(start, all.size()), Math.min(start + size, all.size())).forEach(page::add);
        return page;
    }

    /** The width of a price filter's ranges. */
    private static final int PRICE_STEP = 10;

    private static double price(JsonObject product) {
        return product.getAsJsonArray("variants").get(0).getAsJsonObject().get("price").getAsDouble();
    }

    /**
     * The product's value for a filter: its vendor, its type, or its price range ("10-20").
     */
    private static String filterValue(JsonObject product, String filter) {
        if (filter.equals("price")) {
            int start = (int) (price(product) / PRICE_STEP) * PRICE_STEP;
            return start + "-" + (start + PRICE_STEP);
        }
        return product.get(filter).getAsString();
    }

    /**
     * The filters over the products: vendor, type and price range, each value with how many of
     * the products have it. A price value's name tells its range and count in JSON.
     */
    private static JsonArray filters(List<JsonObject> products) {
        JsonArray filters = new JsonArray();
        for (String alias : List.of("vendor", "product_type", "price")) {
            Map<String, Integer> counts = new TreeMap<>(Comparator.comparingInt(
                    (String value) -> alias.equals("price") ? Integer.parseInt(value.split("-")[0]) : 0).thenComparing(value -> value));
            for (JsonObject product : products) {
                counts.merge(filterValue(product, alias), 1, Integer::sum);
            }
            JsonArray values = new JsonArray();
            counts.forEach((value, count) -> {
                JsonObject item = new JsonObject();
                String[] range = value.split("-");
                item.addProperty("name", alias.equals("price")
                        ? "{\"start\":" + range[0] + ",\"end\":" + range[1] + ",\"count\":" + count + "}" : value);
                item.addProperty("alias", value);
                item.addProperty("count", count);
                values.add(item);
            });
            JsonObject filter = new JsonObject();
            filter.addProperty("title", alias);
            filter.addProperty("alias", alias);
            filter.add("values", values);
            filters.add(filter);
        }
        return filters;
    }

    /** How many reviews one page (from 1) holds. */
    private static final int REVIEWS_PAGE_SIZE = 2;

    /**
     * The product's reviews, all or a page of them, with their number and average rating.
     */
    private JsonObject reviews(Map<String, String> query) {
        JsonObject product = findProduct(query, query.get("productid"), null);
        JsonArray reviews = product != null && product.has("reviews") ? product.getAsJsonArray("reviews") : new JsonArray();
        double total = 0;
        for (JsonElement review : reviews) {
            total += review.getAsJsonObject().get("rating").getAsDouble();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("rating", reviews.size() == 0 ? 0 : total / reviews.size());
        answer.addProperty("review_count", reviews.size());
        if (query.containsKey("page")) {
            List<JsonElement> all = new ArrayList<>();
            reviews.forEach(all::add);
            reviews = page(all, Math.max((Integer.parseInt(query.get("page")) - 1) * REVIEWS_PAGE_SIZE, 0), REVIEWS_PAGE_SIZE);
        }
        answer.add("reviews", reviews);
        return answer;
    }

    /**
     * The store's product with this id, or with this handle; null when it has none.
     */
    private JsonObject findProduct(Map<String, String> query, String id, String handle) {
        for (JsonElement product : storeData(query).getAsJsonArray("products")) {
            JsonObject item = product.getAsJsonObject();
            if (item.get("id").getAsString().equals(id) || item.get("handle").getAsString().equals(handle)) {
                return item;
            }
        }
        return null;
    }

    /**
     * A product of the store, by its id or its handle.
     */
    private void product(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject product = findProduct(query, query.get("productid"), query.get("handle"));
        if (product == null) {
            reply(exchange, 404, failure("No such product"));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("product", product);
        reply(exchange, 200, answer);
    }

    /**
     * The stores whose name holds the "search" text, or the one of the "appid"; as clients, each
     * with its app id.
     */
    private JsonObject clients(Map<String, String> query) {
        JsonArray apps = new JsonArray();
        String search = query.getOrDefault("search", "").toLowerCase();
        for (Map.Entry<String, JsonElement> store : stores.entrySet()) {
            JsonObject client = store.getValue().getAsJsonObject().getAsJsonObject("storedata").getAsJsonObject("client").deepCopy();
            client.addProperty("appid", store.getKey());
            client.addProperty("platform", store.getValue().getAsJsonObject().getAsJsonObject("storedata").get("platform").getAsString());
            boolean wanted = query.containsKey("appid") ? store.getKey().equals(query.get("appid"))
                    : !search.isEmpty() && client.get("name").getAsString().toLowerCase().contains(search);
            if (wanted) {
                apps.add(client);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("apps", apps);
        return answer;
    }

    /**
     * Sends a push notification: one sent to Android is kept for the store's (Android) inbox,
     * numbered after the store's own ones; one sent to iOS alone is not.
     */
    private synchronized JsonObject push(JsonObject request) {
        JsonObject answer = success(null);
        answer.addProperty("message", "Notification sent");
        if (!request.get("android").getAsBoolean()) {
            return answer;
        }
        String appId = request.get("appid").getAsString();
        JsonArray sent = pushed.computeIfAbsent(appId, id -> new JsonArray());
        JsonObject notification = new JsonObject();
        notification.addProperty("id", 1000 + sent.size());
        for (String key : new String[] {"title", "message", "type", "value"}) {
            notification.add(key, request.get(key));
        }
        notification.addProperty("image", "");
        JsonArray newestFirst = new JsonArray();
        newestFirst.add(notification);
        newestFirst.addAll(sent);
        pushed.put(appId, newestFirst);
        return answer;
    }

    /**
     * The analytics that the store data records, with its event counts as key and value rows.
     */
    private static JsonObject analytics(JsonObject recorded) {
        JsonObject data = recorded.deepCopy();
        JsonArray events = new JsonArray();
        for (Map.Entry<String, JsonElement> event : recorded.getAsJsonObject("events").entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("key", event.getKey());
            row.addProperty("value", event.getValue().getAsString());
            events.add(row);
        }
        data.add("events", events);
        return data;
    }

    private JsonObject storeData(Map<String, String> query) {
        JsonObject store = stores.getAsJsonObject(query.getOrDefault("appid", ""));
        if (store == null) {
            throw new IllegalArgumentException("Unknown app id");
        }
        return store.getAsJsonObject("storedata");
    }

    private JsonObject customerByEmail(String email) {
        for (JsonObject customer : customers.values()) {
            if (customer.get("email").getAsString().equalsIgnoreCase(email)) {
                return customer;
            }
        }
        return null;
    }

    /**
     * A new customer record; the store's sign-up reward, if it has one, is its first credit.
     */
    private synchronized JsonObject newCustomer(String id, String appId, String email, String firstName, String lastName) {
        JsonObject customer = new JsonObject();
        customer.addProperty("id", id);
        customer.addProperty("email", email);
        customer.addProperty("first_name", firstName);
        customer.addProperty("last_name", lastName);
        customer.addProperty("credits", 0);
        customer.add("history", new JsonArray());
        JsonObject store = stores.getAsJsonObject(appId);
        JsonObject rewards = store == null ? null : store.getAsJsonObject("storedata").getAsJsonObject("rewards");
        if (rewards != null && rewards.has("signup_credits")) {
            JsonObject entry = new JsonObject();
            entry.addProperty("credits", rewards.get("signup_credits").getAsString());
            entry.addProperty("created_at", LocalDate.now().toString());
            entry.addProperty("comment", rewards.get("signup_comment").getAsString());
            customer.getAsJsonArray("history").add(entry);
            customer.addProperty("credits", rewards.get("signup_credits").getAsInt());
        }
        customers.put(id, customer);
        return customer;
    }

    private synchronized JsonObject register(JsonObject body) {
        String email = body.get("email").getAsString();
        if (customerByEmail(email) != null) {
            return failure("An account with this email already exists");
        }
        JsonObject customer = newCustomer("c" + (customers.size() + 1), body.get("appid").getAsString(), email,
                body.get("first_name").getAsString(), body.get("last_name").getAsString());
        customer.addProperty("password", body.get("password").getAsString());
        return profile(customer);
    }

    private synchronized JsonObject login(JsonObject body) {
        JsonObject customer = customerByEmail(body.get("email").getAsString());
        if (customer == null || !customer.has("password") || !customer.get("password").getAsString().equals(body.get("password").getAsString())) {
            return failure("Invalid email or password");
        }
        return profile(customer);
    }

    /**
     * The social account's email names the customer; one seen for the first time is registered,
     * and one known only by its tags gets the social account's name. The social network's token
     * is taken as it is: its sign-in service is not here.
     */
    private synchronized JsonObject socialLogin(JsonObject body) {
        String email = body.get("email").getAsString();
        JsonObject customer = customerByEmail(email);
        String[] names = body.get("name").getAsString().split(" ", 2);
        if (customer == null) {
            customer = newCustomer("c" + (customers.size() + 1), "", email, names[0], names.length > 1 ? names[1] : "");
        } else if (customer.get("first_name").getAsString().isEmpty()) {
            customer.addProperty("first_name", names[0]);
            customer.addProperty("last_name", names.length > 1 ? names[1] : "");
        }
        return profile(customer);
    }

    /**
     * The app tags a customer of the store's shop after sign-up: the backend learns of it here.
     */
    private synchronized JsonObject updateTags(Map<String, String> query) {
        String id = query.get("customer_id");
        if (!customers.containsKey(id)) {
            newCustomer(id, query.getOrDefault("appid", ""), query.get("email"), "", "");
        }
        return success(null);
    }

    private synchronized JsonObject customer(Map<String, String> query) {
        String id = query.getOrDefault("customer_id", "");
        for (String known : customers.keySet()) {
            if (known.equals(id) || known.endsWith("/" + id)) {
                return customers.get(known);
            }
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("credits", 0);
        unknown.add("history", new JsonArray());
        return unknown;
    }

    /** What the app is told of a customer: no password, no credits. */
    private static JsonObject profile(JsonObject customer) {
        JsonObject answer = new JsonObject();
        for (String key : new String[] {"id", "email", "first_name", "last_name"}) {
            answer.add(key, customer.get(key));
        }
        return success(answer);
    }

    /**
     * The store whose web store address ends in the path's first part ("/store/cart.js" is the
     * store at ".../store").
     */
    private JsonObject webStore(String path) {
        String prefix = path.substring(0, path.indexOf('/', 1));
        for (Map.Entry<String, JsonElement> store : stores.entrySet()) {
            JsonObject data = store.getValue().getAsJsonObject().getAsJsonObject("storedata");
            if (data.get("store_url").getAsString().endsWith(prefix)) {
                return data;
            }
        }
        throw new IllegalArgumentException("No web store at " + prefix);
    }

    /**
     * The cart that the request's "cart" cookie names; a new empty one when it names none.
     */
    private synchronized JsonObject cart(HttpExchange exchange, String path) {
        webStore(path);
        String cookie = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
        // Only a Cookie header that starts with the cart cookie is read here. A cart cookie that
        // comes after another cookie is missed, and a new cart is made. Shopify's web store finds
        // its cart cookie anywhere in the header.
        String token = cookie.startsWith("cart=") ? cookie.substring("cart=".length()) : "";
        if (!carts.containsKey(token)) {
            token = "c" + (carts.size() + 1) + "-" + Long.toHexString(System.nanoTime());
            JsonObject cart = new JsonObject();
            cart.addProperty("token", token);
            cart.add("items", new JsonArray());
            // No Set-Cookie header carries the new token back, unlike Shopify, which sets the cart
            // cookie itself. A caller that wants to keep this cart has to send "cart=" with the
            // token on its own.
            carts.put(token, cart);
        }
        // This cart holds only its token and its lines. Shopify's cart.js also answers totals,
        // item count, currency and more.
        return carts.get(token);
    }

    /**
     * Adds a variant ("id") in a quantity to the cart: more on its line if the cart has one. A
     * variant that the store doesn't have, or has fewer of, is refused as a web store does.
     */
    private synchronized void addToCart(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        JsonObject cart = cart(exchange, path);
        int quantity = Integer.parseInt(query.getOrDefault("quantity", "1"));
        JsonObject[] found = findVariant(webStore(path), query.get("id"));
        if (found == null) {
            JsonObject refused = failure("Cannot find variant");
            refused.addProperty("status", 404);
            reply(exchange, 404, refused);
            return;
        }
        JsonObject variant = found[1];
        JsonObject line = null;
        for (JsonElement item : cart.getAsJsonArray("items")) {
            if (item.getAsJsonObject().get("id").getAsString().equals(query.get("id"))) {
                line = item.getAsJsonObject();
            }
        }
        int wanted = quantity + (line == null ? 0 : line.get("quantity").getAsInt());
        if ("deny".equals(variant.get("inventory_policy").getAsString()) && wanted > variant.get("inventory_quantity").getAsInt()) {
            JsonObject refused = failure("You can only add " + variant.get("inventory_quantity").getAsInt() + " of this item to your cart.");
            refused.addProperty("status", 422);
            reply(exchange, 422, refused);
            return;
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("key", variant.get("id").getAsString() + ":" + cart.get("token").getAsString());
            line.add("id", variant.get("id"));
            cart.getAsJsonArray("items").add(line);
        }
        line.addProperty("quantity", wanted);
        // The line answered has only its key, id and quantity. Shopify's add.js answers the added
        // line with its product's title, price, image and other details.
        reply(exchange, 200, line);
    }

    /**
     * The product of the store that has a variant with this id, and that variant; null when the
     * store has none.
     */
    private static JsonObject[] findVariant(JsonObject data, String variantId) {
        for (JsonElement product : data.getAsJsonArray("products")) {
            for (JsonElement variant : product.getAsJsonObject().getAsJsonArray("variants")) {
                if (variant.getAsJsonObject().get("id").getAsString().equals(variantId)) {
                    return new JsonObject[] {product.getAsJsonObject(), variant.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /**
     * The subscription offer for a product's variant, from the product's subscription settings;
     * a failure for a product that offers none. Each answer carries a new csrf token.
     */
    private JsonObject recurringOrderInfo(Map<String, String> query) {
        JsonObject product = findProduct(query, query.get("product_id"), null);
        if (product == null || !product.has("subscription")) {
            return failure("No subscription for this product");
        }
        boolean hasVariant = false;
        for (JsonElement variant : product.getAsJsonArray("variants")) {
            hasVariant |= variant.getAsJsonObject().get("id").getAsString().equals(query.get("variant_id"));
        }
        if (!hasVariant) {
            return failure("No such variant");
        }
        JsonObject data = product.getAsJsonObject("subscription").deepCopy();
        data.addProperty("csrf_token", "csrf-" + Long.toHexString(System.nanoTime()));
        data.add("shop_url", storeData(query).get("shopify_domain"));
        return success(data);
    }

    private JsonObject delivery(Map<String, String> query) {
        return storeData(query).getAsJsonObject("delivery");
    }

    /** Week days in the order that Calendar counts them. */
    private static final List<String> WEEK = List.of("sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday");

    private static String weekDay(LocalDate date) {
        return WEEK.get(date.getDayOfWeek().getValue() % 7);
    }

    /** How many stores one page of the pickup list holds. */
    private static final int STORES_PAGE_SIZE = 2;

    /**
     * A page (from 0) of the stores to pick up from, with the first day that pickup can be.
     */
    private JsonObject pickupLocations(Map<String, String> query) {
        JsonArray all = delivery(query).getAsJsonArray("pickup_locations");
        int start = Integer.parseInt(query.getOrDefault("page", "0")) * STORES_PAGE_SIZE;
        List<JsonElement> locations = new ArrayList<>();
        all.forEach(locations::add);
        JsonArray page = page(locations, start, STORES_PAGE_SIZE);
        JsonObject calendar = new JsonObject();
        calendar.addProperty("minDate", LocalDate.now().toString());
        JsonObject answer = success(null);
        answer.add("locations", page);
        answer.add("calendar", calendar);
        return answer;
    }

    private JsonObject pickupLocation(Map<String, String> query) {
        return withId(delivery(query).getAsJsonArray("pickup_locations"), "id", query.get("store_id"), "store");
    }

    /** The item whose key holds this id; a failure names what was asked for when none does. */
    private static JsonObject withId(JsonArray items, String key, String id, String what) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get(key).getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("No such " + what);
    }

    /**
     * A store's pickup calendar: each week day's slots (none on a day that it is closed), and its
     * closed dates as [year, month from 0, day].
     */
    private JsonObject storeCalendar(Map<String, String> query) {
        JsonObject location = pickupLocation(query);
        JsonArray days = new JsonArray();
        for (JsonElement hours : location.getAsJsonArray("opening_hours")) {
            JsonObject day = new JsonObject();
            day.add("day", hours.getAsJsonObject().get("day"));
            day.add("timeInterval", hours.getAsJsonObject().get("closed").getAsBoolean() ? new JsonArray() : location.get("slots"));
            days.add(day);
        }
        JsonArray disabled = new JsonArray();
        for (JsonElement blackout : delivery(query).getAsJsonArray("blackouts")) {
            LocalDate date = LocalDate.parse(blackout.getAsString());
            JsonArray parts = new JsonArray();
            parts.add(date.getYear());
            parts.add(date.getMonthValue() - 1);
            parts.add(date.getDayOfMonth());
            disabled.add(parts);
        }
        JsonObject calendar = new JsonObject();
        calendar.add("daysOfWeek", days);
        calendar.add("disabled", disabled);
        JsonObject answer = success(null);
        answer.add("calendar", calendar);
        return answer;
    }

    /**
     * Which days the date picker offers: from today (local delivery: after its lead days) for the
     * store's calendar length, less the closed week days and the blackout dates.
     */
    private JsonObject calendarSettings(Map<String, String> query) {
        boolean pickup = "store_pickup".equals(query.get("delivery_type"));
        JsonObject local = delivery(query).getAsJsonObject("local_delivery");
        JsonArray closed = new JsonArray();
        if (pickup) {
            for (JsonElement hours : pickupLocation(query).getAsJsonArray("opening_hours")) {
                if (hours.getAsJsonObject().get("closed").getAsBoolean()) {
                    closed.add(hours.getAsJsonObject().get("day"));
                }
            }
        } else {
            for (String day : WEEK) {
                if (!local.getAsJsonObject("days").has(day)) {
                    closed.add(day);
                }
            }
        }
        JsonArray dates = new JsonArray();
        for (JsonElement blackout : delivery(query).getAsJsonArray("blackouts")) {
            dates.add(blackout.getAsString().replace('-', '/'));
        }
        LocalDate first = LocalDate.now().plusDays(pickup ? 0 : local.get("lead_days").getAsInt());
        JsonObject answer = success(null);
        answer.addProperty("type", "disabled");
        answer.add("days", closed);
        answer.add("dates", dates);
        answer.addProperty("minDate", first.toString().replace('-', '/'));
        answer.addProperty("maxDate", first.plusDays(delivery(query).get("calendar_days").getAsInt()).toString().replace('-', '/'));
        return answer;
    }

    /**
     * Local delivery to a ZIP code that the store delivers to: each week day's slots, the
     * blackout dates, and the first day that delivery can be with its slots.
     */
    private JsonObject localDelivery(Map<String, String> query, String zip) {
        JsonObject local = delivery(query).getAsJsonObject("local_delivery");
        if (!local.getAsJsonArray("zipcodes").contains(new JsonPrimitive(zip))) {
            return failure("We don't deliver to " + zip + ".");
        }
        JsonObject week = new JsonObject();
        for (String day : WEEK) {
            JsonArray slots = new JsonArray();
            for (JsonElement range : local.getAsJsonObject("days").has(day) ? local.getAsJsonObject("days").getAsJsonArray(day) : new JsonArray()) {
                JsonObject slot = new JsonObject();
                slot.add("from", range.getAsJsonArray().get(0));
                slot.add("until", range.getAsJsonArray().get(1));
                slots.add(slot);
            }
            JsonObject daySlots = new JsonObject();
            daySlots.add("slots", slots);
            JsonObject entry = new JsonObject();
            entry.add("slots", daySlots);
            week.add(day, entry);
        }
        week.add("blackouts", delivery(query).get("blackouts"));
        JsonObject location = new JsonObject();
        location.add("id", local.get("id"));
        location.add("delivery", week);
        LocalDate first = LocalDate.now().plusDays(local.get("lead_days").getAsInt());
        JsonArray firstSlots = new JsonArray();
        for (JsonElement slot : week.getAsJsonObject(weekDay(first)).getAsJsonObject("slots").getAsJsonArray("slots")) {
            JsonObject item = new JsonObject();
            item.addProperty("day_of_week", weekDay(first));
            item.add("available_from", slot.getAsJsonObject().get("from"));
            item.add("available_until", slot.getAsJsonObject().get("until"));
            firstSlots.add(item);
        }
        JsonObject calendar = new JsonObject();
        calendar.addProperty("minDate", first.toString());
        calendar.add("minDateSlots", firstSlots);
        JsonObject answer = success(null);
        answer.add("locations", location);
        answer.add("calendar", calendar);
        return answer;
    }

    /**
     * The store's delivery areas in the asked country, and the checkout attribute that the
     * chosen one goes under.
     */
    private JsonObject deliveryAreas(Map<String, String> query) {
        JsonObject delivery = delivery(query);
        boolean here = storeData(query).get("delivery_country").getAsString().equals(query.get("country"));
        JsonObject config = new JsonObject();
        config.add("checkout_attribute_key", delivery.get("checkout_attribute_key"));
        JsonObject answer = new JsonObject();
        answer.add("config", config);
        answer.add("areas", here ? delivery.get("areas") : new JsonArray());
        return answer;
    }

    /**
     * The stock of each variant that the cart's lines name, as the store has it now.
     */
    private JsonObject availability(Map<String, String> query, JsonObject body) {
        JsonArray available = new JsonArray();
        for (JsonElement line : body.getAsJsonArray("line_items")) {
            String variantId = line.getAsJsonObject().get("variant_id").getAsString();
            JsonObject[] found = findVariant(storeData(query), variantId);
            if (found != null) {
                JsonObject item = new JsonObject();
                item.add("product_id", found[0].get("id"));
                item.addProperty("variant_id", variantId);
                item.add("title", found[0].get("title"));
                item.add("quantity", found[1].get("inventory_quantity"));
                available.add(item);
            }
        }
        return success(available);
    }

    /**
     * The form that the recurring checkout takes for a web store cart of subscription items: its
     * lines, the customer and the csrf token of the subscription, posted to the shop's recurring
     * cart page.
     */
    private JsonObject recurringOrderBody(JsonObject request) {
        String token = request.getAsJsonObject("bold_subscription_object").get("csrf_token").getAsString();
        JsonArray items = request.getAsJsonObject("cart_object").getAsJsonArray("items");
        if (token.isEmpty() || items.size() == 0) {
            return failure("Nothing to subscribe to");
        }
        JsonObject customer = request.getAsJsonObject("customer_object");
        StringBuilder form = new StringBuilder("cart_token=" + request.getAsJsonObject("cart_object").get("token").getAsString());
        for (JsonElement item : items) {
            form.append("&variant_id[]=").append(item.getAsJsonObject().get("id").getAsString())
                    .append("&quantities[]=").append(item.getAsJsonObject().get("quantity").getAsInt());
        }
        form.append("&csrf_bold_token=").append(token).append("&email=").append(customer.get("email").getAsString());
        String domain = request.get("domain").getAsString();
        JsonObject answer = success(null);
        answer.addProperty("url", "https://recurringcheckout.com/s/" + domain.replace(".myshopify.com", "") + "/checkout/recurring_cart?shop_url=" + domain);
        answer.addProperty("body", form.toString());
        return answer;
    }

    /**
     * The orders of the customer with this id (known from its sign-up or tags), by its e-mail
     * address, newest first as the store data lists them.
     */
    private JsonObject orders(Map<String, String> query) {
        JsonObject customer;
        synchronized (this) {
            customer = customers.get(query.getOrDefault("customer_id", ""));
        }
        JsonArray found = new JsonArray();
        for (JsonElement order : storeData(query).getAsJsonArray("orders")) {
            if (customer != null && order.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(customer.get("email").getAsString())) {
                found.add(order);
            }
        }
        JsonObject answer = success(null);
        answer.add("orders", found);
        return answer;
    }

    private JsonObject order(Map<String, String> query) {
        return withId(storeData(query).getAsJsonArray("orders"), "order_id", query.get("order_id"), "order");
    }

    /**
     * An order's lines as they can be bought again: each at its product's price and stock now.
     */
    private JsonObject reorderLines(Map<String, String> query) {
        JsonArray lines = new JsonArray();
        for (JsonElement item : order(query).getAsJsonArray("line_items")) {
            String variantId = item.getAsJsonObject().get("variant_id").getAsString();
            JsonObject[] found = findVariant(storeData(query), variantId);
            if (found != null) {
                JsonObject line = new JsonObject();
                line.add("product_id", found[0].get("id"));
                line.addProperty("variant_id", variantId);
                line.add("title", found[0].get("title"));
                line.add("variant_title", found[1].get("title"));
                line.add("price", found[1].get("price"));
                line.add("quantity", item.getAsJsonObject().get("quantity"));
                line.add("inventory_quantity", found[1].get("inventory_quantity"));
                lines.add(line);
            }
        }
        JsonObject answer = success(null);
        answer.add("line_items", lines);
        return answer;
    }

    /**
     * The store's latest live video in this state ("pending" or "live"), as its store data holds
     * it.
     */
    private JsonObject liveVideo(Map<String, String> query, String status) {
        JsonObject found = null;
        synchronized (this) {
            for (JsonElement live : storeData(query).getAsJsonArray("live_videos")) {
                if (status.equals(live.getAsJsonObject().get("status").getAsString())) {
                    found = live.getAsJsonObject();
                }
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("No " + status + " live video");
        }
        return found;
    }

    /**
     * A live session as the app reads it: its id, its video's settings and state, whether its
     * products are set up, and those products as the web store lists them (tags as one text, the
     * first image as the main one). Its live data starts from the session's products, chat and
     * viewers the first time it is asked for.
     */
    private JsonObject liveSession(Map<String, String> query, JsonObject live) {
        JsonObject session = new JsonObject();
        session.add("id", live.get("id"));
        JsonObject video = live.getAsJsonObject("live_video").deepCopy();
        video.add("status", live.get("status"));
        session.add("live_video", video);
        session.add("setup_done", live.get("setup_done"));
        JsonArray products = new JsonArray();
        for (JsonElement id : live.getAsJsonArray("product_ids")) {
            JsonObject product = findProduct(query, id.getAsString(), null).deepCopy();
            List<String> tags = new ArrayList<>();
            product.getAsJsonArray("tags").forEach(tag -> tags.add(tag.getAsString()));
            product.addProperty("tags", String.join(", ", tags));
            product.add("image", product.getAsJsonArray("images").get(0));
            for (String key : List.of("subscription", "questions", "reviews")) {
                product.remove(key);
            }
            products.add(product);
        }
        session.add("products", products);
        LiveData.start(query.get("appid"), live, products);
        return session;
    }

    /**
     * The live session that the merchant is to broadcast next, or why there is none.
     */
    private JsonObject pendingLiveSession(Map<String, String> query) {
        try {
            return success(liveSession(query, liveVideo(query, "pending")));
        } catch (IllegalArgumentException none) {
            JsonObject answer = failure(none.getMessage());
            answer.addProperty("error_title", "No live sale");
            answer.addProperty("error_message", "There is no live sale waiting to go live. Create one on the dashboard.");
            return answer;
        }
    }

    /**
     * The broadcaster's start or stop of a live video, kept on the session: started, it is the
     * store's live video; stopped while live, it has ended, and can't be started again. A stop
     * before it went live leaves it pending.
     */
    private JsonObject liveVideoState(Map<String, String> query, String action) {
        JsonObject live = withId(storeData(query).getAsJsonArray("live_videos"), "id", query.get("live_id"), "live video");
        synchronized (this) {
            if (action.equals("start") && live.get("status").getAsString().equals("ended")) {
                return failure("This live sale has ended.");
            } else if (action.equals("start")) {
                live.addProperty("status", "live");
            } else if (action.equals("stop")) {
                if (live.get("status").getAsString().equals("live")) {
                    live.addProperty("status", "ended");
                }
            } else {
                throw new IllegalArgumentException("No such live video action: " + action);
            }
        }
        JsonObject answer = success(null);
        answer.addProperty("message", "Live video " + live.get("status").getAsString());
        return answer;
    }

    private static JsonObject success(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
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
