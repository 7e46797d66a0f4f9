// Local stand-in for the app's backend (/api/), the Google Maps web services it calls (place
// autocomplete and geocoding, /maps/api/) and Razorpay's order API (/v1/), used by the tests and
// the start command. One JDK HttpServer on 127.0.0.1; state lives in memory, seeded from
// /stubs/server/seed.json, and every reply is computed from that state and the request.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;
    private final Map<String, JsonObject> razorpayOrders = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private StubServer(HttpServer http, Backend backend) {
        this.http = http;
        this.backend = backend;
        this.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) with fresh state from the seed. */
    public static StubServer start(int port) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubs/server/seed.json")) {
            if (in == null) throw new IllegalStateException("seed /stubs/server/seed.json is not on the class path");
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer s = new StubServer(http, new Backend(seed));
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The root URL; the app's bases are baseUrl() + "api/", + "maps/api/" and + "v1/". */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last one-time code logged for this mobile number (what an SMS would have carried), or null. */
    public String lastOtp(String mobile) { return backend.lastOtp(mobile); }

    /**
     * The restaurant's and rider's side: sets the order's status (2000-2013, see Backend.STATUS_NAMES) and, from
     * 2001 on, assigns a seeded rider and moves the rider a step toward the customer. Same reply as the HTTP form
     * POST admin/advanceOrder (orderId, statusCode): the backend envelope, status 0 with msg on a bad order or code.
     */
    public JsonObject advanceOrder(int orderId, int statusCode) { return backend.advanceOrder(orderId, statusCode); }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stub server running at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ routing

    private void handle(HttpExchange ex) throws IOException {
        int code = 500;
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Backend.Reply r;
            if (path.startsWith("/api/")) {
                r = !method.equals("POST") ? new Backend.Reply(405, Backend.fail("Use POST"))
                        : backend.call(path.substring(5), parseForm(body));
            } else if (path.equals("/admin/advanceOrder") && method.equals("POST")) {
                Map<String, String> f = parseForm(body);
                try {
                    r = new Backend.Reply(200, advanceOrder(Integer.parseInt(Backend.req(f, "orderId")), Integer.parseInt(Backend.req(f, "statusCode"))));
                } catch (NumberFormatException e) {
                    r = new Backend.Reply(200, Backend.fail("orderId and statusCode must be whole numbers"));
                } catch (Backend.Fail e) {
                    r = new Backend.Reply(200, Backend.fail(e.getMessage()));
                }
            } else if (path.equals("/maps/api/place/autocomplete/json") && method.equals("GET")) {
                r = new Backend.Reply(200, autocomplete(q));
            } else if (path.equals("/maps/api/geocode/json") && method.equals("GET")) {
                r = new Backend.Reply(200, geocode(q));
            } else if (path.equals("/v1/orders") && method.equals("POST")) {
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                r = razorpayCreate(type.contains("json") ? jsonForm(body) : parseForm(body));
            } else if (path.startsWith("/v1/orders/") && method.equals("GET")) {
                r = razorpayGet(path.substring("/v1/orders/".length()));
            } else {
                r = new Backend.Reply(404, Backend.fail("No such endpoint: " + method + " " + path));
            }
            code = r.code;
            byte[] out = GSON.toJson(r.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] out = GSON.toJson(Backend.fail("Server error: " + e)).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } finally {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + code);
            ex.close();
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> f = new HashMap<>();
        if (raw == null || raw.isEmpty()) return f;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            f.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    private static Map<String, String> jsonForm(String body) {
        Map<String, String> f = new HashMap<>();
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                if (e.getValue().isJsonPrimitive()) f.put(e.getKey(), e.getValue().getAsString());
        } catch (RuntimeException ignored) {
            // an unreadable body reads as no fields, so the required-field checks answer
        }
        return f;
    }

    // ------------------------------------------------------------------ Maps web services

    /** Google's answer when the key or a parameter is missing, else null. */
    private static JsonObject mapsRequestError(Map<String, String> q, String param) {
        // Any non-empty key passes here, while Google also answers REQUEST_DENIED for a key that
        // exists but is not valid.
        if (Backend.opt(q, "key").isEmpty())
            return Backend.obj("status", "REQUEST_DENIED", "error_message", "You must use an API key to authenticate each request to Google Maps Platform APIs.");
        if (Backend.opt(q, param).isEmpty()) return Backend.obj("status", "INVALID_REQUEST", "error_message", "Missing the " + param + " parameter.");
        return null;
    }

    private JsonObject autocomplete(Map<String, String> q) {
        JsonObject err = mapsRequestError(q, "input");
        if (err != null) { err.add("predictions", new JsonArray()); return err; }
        String input = Backend.opt(q, "input").toLowerCase(Locale.ROOT);
        JsonArray predictions = new JsonArray();
        for (JsonObject p : backend.places) {
            String d = p.get("description").getAsString();
            if (!d.toLowerCase(Locale.ROOT).contains(input) || predictions.size() == 5) continue;
            int comma = d.indexOf(", ");
            predictions.add(Backend.obj("description", d, "place_id", p.get("placeId"), "structured_formatting", Backend.obj(
                    "main_text", comma < 0 ? d : d.substring(0, comma), "secondary_text", comma < 0 ? "" : d.substring(comma + 2))));
        }
        return Backend.obj("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK", "predictions", predictions);
    }

    /** Exact description first; otherwise places whose description contains the text or whose main name the text contains. */
    private JsonObject geocode(Map<String, String> q) {
        JsonObject err = mapsRequestError(q, "address");
        if (err != null) { err.add("results", new JsonArray()); return err; }
        String address = Backend.opt(q, "address").toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : backend.places)
            if (p.get("description").getAsString().equalsIgnoreCase(address)) hits.add(p);
        if (hits.isEmpty()) {
            for (JsonObject p : backend.places) {
                String d = p.get("description").getAsString().toLowerCase(Locale.ROOT);
                String main = d.split(",")[0].trim();
                if (d.contains(address) || address.contains(main)) hits.add(p);
            }
        }
        JsonArray results = new JsonArray();
        for (JsonObject p : hits.subList(0, Math.min(5, hits.size())))
            results.add(Backend.obj("formatted_address", p.get("description"), "geometry", Backend.obj("location",
                    Backend.obj("lat", p.get("lat"), "lng", p.get("lng")), "location_type", "APPROXIMATE"), "place_id", p.get("placeId")));
        return Backend.obj("status", results.size() == 0 ? "ZERO_RESULTS" : "OK", "results", results);
    }

    // ------------------------------------------------------------------ Razorpay orders

    private static Backend.Reply razorpayError(int code, String description, String field) {
        JsonObject e = Backend.obj("code", "BAD_REQUEST_ERROR", "description", description);
        if (field != null) e.addProperty("field", field);
        return new Backend.Reply(code, Backend.obj("error", e));
    }

    /**
     * Razorpay authenticates every call with HTTP basic auth on the key id and secret and answers
     * 401 without it; this stub never reads the Authorization header, so any or no credentials are
     * accepted.
     */
    private synchronized Backend.Reply razorpayCreate(Map<String, String> f) {
        String amount = Backend.opt(f, "amount");
        if (amount.isEmpty()) return razorpayError(400, "The amount field is required.", "amount");
        // Any amount from 1 paise up is accepted here, whereas Razorpay rejects INR orders below
        // 100 paise.
        if (!amount.matches("[1-9][0-9]{0,11}")) return razorpayError(400, "The amount must be a positive integer (paise).", "amount");
        String currency = Backend.opt(f, "currency");
        if (currency.isEmpty()) return razorpayError(400, "The currency field is required.", "currency");
        // Any three letters pass and are upper-cased, whereas Razorpay rejects currency codes it
        // does not support.
        if (!currency.matches("[A-Za-z]{3}")) return razorpayError(400, "The currency is invalid.", "currency");
        String receipt = Backend.opt(f, "receipt");
        if (receipt.length() > 40) return razorpayError(400, "The receipt may not be greater than 40 characters.", "receipt");
        StringBuilder id = new StringBuilder("order_");
        do {
            id.setLength(6);
            for (int i = 0; i < 14; i++) id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        } while (razorpayOrders.containsKey(id.toString()));
        // Notes sent with the request are dropped, since jsonForm keeps only primitive fields and
        // the order always carries an empty notes array; Razorpay stores and returns the notes it
        // was given. Nothing here ever moves status past created or raises amount_paid, which
        // Razorpay does as payments are made.
        JsonObject o = Backend.obj("id", id.toString(), "entity", "order", "amount", Long.parseLong(amount), "amount_paid", 0,
                "amount_due", Long.parseLong(amount), "currency", currency.toUpperCase(Locale.ROOT), "receipt", receipt, "status", "created",
                "attempts", 0, "notes", new JsonArray(), "created_at", System.currentTimeMillis() / 1000);
        razorpayOrders.put(id.toString(), o);
        return new Backend.Reply(200, o.deepCopy());
    }

    private synchronized Backend.Reply razorpayGet(String id) {
        JsonObject o = razorpayOrders.get(id);
        return o == null ? razorpayError(400, "The id provided does not exist", null) : new Backend.Reply(200, o.deepCopy());
    }
}
