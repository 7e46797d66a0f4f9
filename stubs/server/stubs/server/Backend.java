// Local stand-in for the app's backend (with the Google Maps web services and Razorpay's order API
// served next to it by StubServer), used by the tests and the start command. This class holds the
// in-memory state, seeded from /stubs/server/seed.json, and computes every backend reply from it.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.*;

/**
 * Every entry point that reads or changes this state (call, lastOtp and advanceOrder) is
 * synchronized on the instance, so the private helpers below all run under that one lock and take
 * none of their own.
 */
final class Backend {

    /** An HTTP status and a JSON body. */
    static final class Reply {
        final int code;
        final JsonObject body;
        /**
         * code becomes the HTTP status of the answer; body is the JSON sent with it.
         */
        Reply(int code, JsonObject body) { this.code = code; this.body = body; }
    }

    /** Ends a call early: HTTP 200 with status 0 (bad field), 400 (bad credentials) or 401 (no session). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        /**
         * call turns code into the HTTP status: 200 gives the usual failure envelope (status 0,
         * empty data), while 400 and 401 give an object with only status and msg.
         */
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /**
     * The 401 message session() raises for a missing or unknown token.
     */
    static final String SESSION_EXPIRED = "Session expired, please log in again";
    /**
     * Sent as accountStatus: registerCustomer gives NEW_ACCOUNT only when the mobile was not yet
     * known; verifyOtp, loginCustomer and setUpPassword always send KNOWN_ACCOUNT.
     */
    static final int NEW_ACCOUNT = 14000, KNOWN_ACCOUNT = 14001;
    /**
     * Ten minutes (600000 ms); verifyOtp rejects a code only when strictly more than this has
     * passed since otpIssuedAt.
     */
    static final long OTP_LIFETIME_MS = 10 * 60 * 1000L;
    /**
     * With the cap in advanceOrder the rider goes 0, 0.25, 0.5, 0.75, 1.0, so four moving calls
     * after assignment reach the customer.
     */
    static final double RIDER_STEP = 0.25;   // share of the outlet-to-customer path per advanceOrder call
    /**
     * Kept in insertion order so the codes stay in the order listed below.
     */
    static final Map<Integer, String> STATUS_NAMES = new LinkedHashMap<>();
    static {
        // Each entry is a four-digit code, a colon and a name; 2006 and 2007 both read DELIVERED,
        // and codes not listed, such as 2009, are refused by advanceOrder.
        String[] names = {"2000:NEW", "2001:ACCEPTED", "2002:PREPARING", "2003:READY", "2004:DISPATCHED", "2005:ON THE WAY",
                "2006:DELIVERED", "2007:DELIVERED", "2008:CANCELLED", "2010:PICKED UP", "2011:RIDER ACCEPTED",
                "2012:RIDER AT RESTAURANT", "2013:RIDER REACHED CUSTOMER"};
        // The code is the first four characters and the name everything after the colon at index
        // 4.
        for (String n : names) STATUS_NAMES.put(Integer.parseInt(n.substring(0, 4)), n.substring(5));
    }
    /**
     * Once an order has one of these, advanceOrder refuses any further status, and its rider
     * counts as free for new assignments.
     */
    static final Set<Integer> FINAL_STATUSES = Set.of(2006, 2007, 2008);
    /**
     * These put the rider's progress at 1.0; 2013 is here but not final, so later statuses are
     * still accepted after it.
     */
    static final Set<Integer> ARRIVED_STATUSES = Set.of(2006, 2007, 2013);
    /**
     * Order timestamps, for example 2024-03-05 14:07:09 shape: four-digit year, 24-hour clock.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Strict resolving makes out-of-range hours or minutes fail to parse rather than roll over.
     */
    private static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("H:m").withResolverStyle(ResolverStyle.STRICT);

    /**
     * Keyed by the digits-only mobile in customersByMobile; one customer can hold several session
     * tokens at once.
     */
    static final class Customer {
        int id;
        /**
         * Empty-string defaults keep these fields from reaching profile replies as null; a null
         * passwordHash means the account has no password and can only log in by OTP.
         */
        String mobile, dialingCode, fcmToken = "", passwordHash, firstName = "", middleName = "", lastName = "", email = "", profilePic = "";
        /**
         * The pending four-digit code, or null when none is pending; it is cleared by a successful
         * verify or on expiry.
         */
        String otp;
        /**
         * Epoch milliseconds when otp was issued; compared with OTP_LIFETIME_MS.
         */
        long otpIssuedAt;
        final List<JsonObject> addresses = new ArrayList<>();
    }

    static final class Order {
        int id;
        Customer owner;
        JsonObject data;          // the app's order object as sent, with the server's fields filled in
        JsonObject delivery;      // its delivery address as an AddressModel, or null
        /**
         * Always equals the code of the last entry pushStatus added to data's orderStatus array.
         */
        int status = 2000;
        /**
         * Null until advanceOrder first sets a status other than 2000 or 2008.
         */
        Integer riderId;
        /**
         * from is the outlet and to the rider's target; progress, from 0 to 1, is the share of the
         * straight line from one to the other already covered.
         */
        double fromLat, fromLng, toLat, toLng, progress;
    }

    private final JsonObject brand;
    private final JsonArray outletTypes;
    private final int pageSize;
    private final JsonObject itemDefaults;
    private final Map<Integer, JsonObject> outlets = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    /**
     * Insertion order follows the seed, which decides which rider advanceOrder picks first.
     */
    private final Map<Integer, JsonObject> riders = new LinkedHashMap<>();
    final List<JsonObject> places = new ArrayList<>();
    /**
     * Keys are mobiles as mobile() normalises them for requests; seeded customers are stored under
     * the mobile exactly as seeded.
     */
    private final Map<String, Customer> customersByMobile = new HashMap<>();
    /**
     * Token to customer; only logoutCustomer removes an entry, so a token stays valid until then.
     */
    private final Map<String, Customer> sessions = new HashMap<>();
    /**
     * Insertion order is id order, which loginData uses to find the latest order and orderList
     * reverses for newest first.
     */
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> reservations = new ArrayList<>();
    /**
     * Latest code per mobile, kept after verification so tests can read it through
     * lastOtp(mobile).
     */
    private final Map<String, String> lastOtp = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * nextCustomerId is raised past every seeded id by the constructor; the others start at fixed
     * values.
     */
    private int nextCustomerId = 1001, nextAddressId = 1, nextOrderId = 10001, nextReservationId = 1;

    /**
     * menuPageSize and the arrays outlets, categories, riders, places and customers must be
     * present, or construction throws while reading them.
     */
    Backend(JsonObject seed) {
        brand = seed.getAsJsonObject("brand");
        outletTypes = seed.getAsJsonArray("outletTypes");
        pageSize = seed.get("menuPageSize").getAsInt();
        itemDefaults = seed.getAsJsonObject("itemDefaults");
        for (JsonElement e : seed.getAsJsonArray("outlets")) outlets.put(e.getAsJsonObject().get("outletId").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("categories")) categories.put(e.getAsJsonObject().get("categoryId").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("riders")) riders.put(e.getAsJsonObject().get("riderId").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("places")) places.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("customers")) {
            JsonObject s = e.getAsJsonObject();
            Customer c = new Customer();
            c.id = s.get("customerId").getAsInt();
            // Keeps new ids above every seeded one: with a seeded customer 1005, the next
            // registration gets 1006.
            nextCustomerId = Math.max(nextCustomerId, c.id + 1);
            c.mobile = s.get("mobile").getAsString();
            c.dialingCode = str(s, "dialingCode");
            // Seeded passwords are plain text and are stored hashed the same way setUpPassword
            // does, so login compares like with like.
            c.passwordHash = s.has("password") ? hash(s.get("password").getAsString()) : null;
            c.firstName = str(s, "firstName"); c.middleName = str(s, "middleName"); c.lastName = str(s, "lastName");
            c.email = str(s, "email"); c.profilePic = str(s, "profilePic");
            // Address ids are numbered from 1 across all seeded customers in seed order, so they
            // are unique over the whole server.
            for (JsonElement a : s.getAsJsonArray("addresses")) c.addresses.add(address(a.getAsJsonObject(), nextAddressId++));
            customersByMobile.put(c.mobile, c);
        }
    }

    // ------------------------------------------------------------------ dispatch

    synchronized Reply call(String name, Map<String, String> f) {
        // name picks the handler and f holds the request's form fields; any Fail becomes a reply
        // here, while other runtime exceptions reach the caller.
        try {
            switch (name) {
                // Needs no session: only brandId and languageCode are checked.
                case "getUserAppSetting": return ok("App settings", one(appSettings(f)));
                case "registerCustomer": return registerCustomer(f);
                case "verifyOtp": return verifyOtp(f);
                case "loginCustomer": return loginCustomer(f);
                case "setUpPassword": return setUpPassword(f);
                // The session is checked before the brand, so a bad token answers 401 even with a
                // wrong brandId; only the token sent is removed, and the customer's other tokens
                // stay valid.
                case "logoutCustomer": { session(f); brand(f); sessions.remove(f.get("token").trim()); return ok("Logged out", new JsonArray()); }
                case "getNearbyOutlets": return nearbyOutlets(f);
                case "getOutletCategories": return outletCategories(f);
                case "getOutletDetails": return outletDetails(f);
                // array() deep-copies, so nothing done to the reply can change the stored
                // addresses.
                case "getSavedAddresses": { Customer c = session(f); brand(f); return ok("Saved addresses", array(c.addresses)); }
                case "createCustomerAddress": return createAddress(f);
                case "createCustomerOrder": return createOrder(f);
                case "getCustomerOrderList": return orderList(f);
                case "getCustomerOrderHistory": return orderHistory(f);
                case "getCustomerOrderRiderDetails": return riderDetails(f);
                case "createReservation": return createReservation(f);
                // An unknown call name answers HTTP 404 with the failure envelope.
                default: return new Reply(404, fail("Unknown call " + name));
            }
        } catch (Fail e) {
            // A bad field keeps HTTP 200 and answers status 0 with an empty data array.
            if (e.code == 200) return new Reply(200, fail(e.getMessage()));
            return new Reply(e.code, obj("status", 0, "msg", e.getMessage()));   // 400 / 401: the msg AppUtils.handleResponse toasts
        }
    }

    /**
     * digits() strips spaces and hyphens as mobile() does, so "98765 43210" finds the code stored
     * for "9876543210"; null when no code was issued.
     */
    synchronized String lastOtp(String mobile) { return lastOtp.get(digits(mobile)); }

    // ------------------------------------------------------------------ accounts

    private JsonObject appSettings(Map<String, String> f) {
        // No session is needed for settings; the brand and language fields are the only checks.
        brand(f);
        String lang = req(f, "languageCode");
        // Works on a deep copy so adding languageCode and outletTypes never alters the seeded
        // brand.
        JsonObject s = brand.deepCopy();
        boolean supported = false;
        // Case-insensitive: "EN" matches a listed "en" and is answered as "en"; a language that is
        // not listed falls back to defaultLanguage.
        for (JsonElement l : brand.getAsJsonArray("languages")) supported |= l.getAsString().equalsIgnoreCase(lang);
        s.addProperty("languageCode", supported ? lang.toLowerCase(Locale.ROOT) : brand.get("defaultLanguage").getAsString());
        s.add("outletTypes", outletTypes.deepCopy());
        return s;
    }

    /**
     * Creates the account on first sight of the mobile and always issues a fresh OTP plus a new
     * session token at once; verifyOtp is then called with that token, which already passes
     * session().
     */
    private Reply registerCustomer(Map<String, String> f) {
        brand(f);
        String mobile = mobile(f);
        String dialingCode = req(f, "dialingCode");
        Customer c = customersByMobile.get(mobile);
        boolean isNew = c == null;
        if (isNew) {
            c = new Customer();
            c.id = nextCustomerId++;
            c.mobile = mobile;
            customersByMobile.put(mobile, c);
        }
        // The dialing code is overwritten on every registration of the same mobile.
        c.dialingCode = dialingCode;
        // The FCM token is replaced only when the field is sent; it is stored as sent, untrimmed.
        if (f.get("fcmToken") != null) c.fcmToken = f.get("fcmToken");
        // A random number from 0 to 9999, zero-padded to four digits (42 becomes "0042"); it
        // replaces any code still pending.
        c.otp = String.format("%04d", random.nextInt(10000));
        c.otpIssuedAt = System.currentTimeMillis();
        lastOtp.put(mobile, c.otp);
        // Printed so someone running the start command can read the code.
        System.out.println("OTP for " + mobile + ": " + c.otp);
        JsonObject data = loginData(c, newToken(c), isNew ? NEW_ACCOUNT : KNOWN_ACCOUNT);
        return new Reply(200, envelope(1, "OTP sent to +" + dialingCode + " " + mobile, data));
    }

    /**
     * Checks run in order: no pending code, then expiry (which also clears the code), then
     * mismatch; a wrong code leaves the pending one in place for another try.
     */
    private Reply verifyOtp(Map<String, String> f) {
        Customer c = session(f);
        brand(f);
        String otp = req(f, "otp");
        if (c.otp == null) throw new Fail(400, "Invalid OTP");
        if (System.currentTimeMillis() - c.otpIssuedAt > OTP_LIFETIME_MS) { c.otp = null; throw new Fail(400, "OTP expired, please request a new one"); }
        if (!c.otp.equals(otp)) throw new Fail(400, "Invalid OTP");
        c.otp = null;
        // Answers with the token the request came with and KNOWN_ACCOUNT, even for an account
        // registerCustomer just created.
        return new Reply(200, envelope(1, "OTP verified", loginData(c, f.get("token"), KNOWN_ACCOUNT)));
    }

    /**
     * languageCode is only required to be present; each successful login adds a new token, and
     * earlier tokens remain valid.
     */
    private Reply loginCustomer(Map<String, String> f) {
        brand(f);
        String mobile = mobile(f);
        String password = req(f, "password");
        req(f, "languageCode");
        Customer c = customersByMobile.get(mobile);
        if (c == null) throw new Fail(400, "No account found for this mobile number");
        if (c.passwordHash == null) throw new Fail(400, "No password set for this account, please log in with OTP");
        // Compares hashes, since only the hash of the password is kept.
        if (!c.passwordHash.equals(hash(password))) throw new Fail(400, "Invalid password");
        if (f.get("fcmToken") != null) c.fcmToken = f.get("fcmToken");
        return new Reply(200, envelope(1, "Logged in", loginData(c, newToken(c), KNOWN_ACCOUNT)));
    }

    /**
     * Replaces any existing password; the session is the only proof asked for.
     */
    private Reply setUpPassword(Map<String, String> f) {
        Customer c = session(f);
        brand(f);
        c.passwordHash = hash(req(f, "password"));
        return ok("Password set", one(profile(c, f.get("token"), KNOWN_ACCOUNT)));
    }

    /**
     * customerId and userId both carry the same id; passwordStatus is 1 when a password is set,
     * else 0.
     */
    private JsonObject profile(Customer c, String token, int accountStatus) {
        return obj("token", token, "accountStatus", accountStatus, "passwordStatus", c.passwordHash != null ? 1 : 0, "mobile", c.mobile,
                "customerId", c.id, "userId", c.id, "firstName", c.firstName, "middleName", c.middleName, "lastName", c.lastName,
                "email", c.email, "profilePic", c.profilePic, "dialingCode", c.dialingCode);
    }

    /** data[0] of a login reply: the profile, plus the delivery address of the customer's last order when it has one. */
    private JsonObject loginData(Customer c, String token, int accountStatus) {
        JsonObject data = new JsonObject();
        data.add("details", one(profile(c, token, accountStatus)));
        Order last = null;
        // The loop keeps the last match in id order, i.e. the newest order that has a delivery
        // address.
        for (Order o : orders.values()) if (o.owner == c && o.delivery != null) last = o;
        if (last != null) data.add("orderDeliveryAddress", last.delivery.deepCopy());
        return data;
    }

    /**
     * 16 random bytes written as 32 lowercase hex characters; registering the session here means
     * every caller's token already works.
     */
    private String newToken(Customer c) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        sessions.put(sb.toString(), c);
        return sb.toString();
    }

    // ------------------------------------------------------------------ outlets and menu

    private Reply nearbyOutlets(Map<String, String> f) {
        // The session is checked before the brand, as in the other calls.
        session(f);
        brand(f);
        // radius is in kilometres, the unit km() returns.
        double radius = num(f, "radius");
        if (radius <= 0) throw new Fail(200, "radius must be more than 0");
        String type = req(f, "outletTypeId");
        boolean known = false;
        // Type ids are compared as strings, so "5" and a seeded 5 both match here.
        for (JsonElement t : outletTypes) known |= t.getAsJsonObject().get("outletTypeId").getAsString().equals(type);
        if (!known) throw new Fail(200, "Unknown outletTypeId " + type);
        double lat = lat(f, "latitude"), lng = lng(f, "longitude");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : outlets.values()) {
            // contains() compares JSON values, so an outlet must list the type id as a JSON
            // string; a seeded number 5 would not equal the primitive "5".
            if (!o.getAsJsonArray("outletTypes").contains(new JsonPrimitive(type))) continue;
            double d = km(lat, lng, o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble());
            // An outlet exactly at the radius is still included.
            if (d > radius) continue;
            // Deep copy, so removing the internal fields leaves the seeded outlet intact.
            JsonObject out = o.deepCopy();
            out.remove("outletTypes");
            out.remove("categoryIds");
            // Rounded to two decimals: 1.23456 km becomes 1.23.
            out.addProperty("distance", Math.round(d * 100) / 100.0);
            found.add(out);
        }
        found.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        // An empty result is still status 1, with an empty details array.
        return ok(found.isEmpty() ? "No outlets found nearby" : found.size() + " outlets found", array(found));
    }

    private Reply outletCategories(Map<String, String> f) {
        // Latitude and longitude are validated but do not affect the result.
        session(f);
        brand(f);
        JsonObject outlet = outlet(f, "outletId");
        lat(f, "latitude");
        lng(f, "longitude");
        JsonArray out = new JsonArray();
        for (JsonElement id : outlet.getAsJsonArray("categoryIds")) {
            // Every id in the outlet's categoryIds must name a seeded category.
            JsonObject cat = categories.get(id.getAsInt());
            out.add(obj("categoryId", cat.get("categoryId"), "categoryName", cat.get("categoryName"), "CategoryLogo", cat.get("CategoryLogo")));
        }
        return ok("Outlet categories", out);
    }

    /** The outlet's menu, flattened to (category, item) pairs and cut into pages of pageSize items. */
    private Reply outletDetails(Map<String, String> f) {
        session(f);
        brand(f);
        JsonObject outlet = outlet(f, "outletId");
        // menuType is required but does not filter the menu.
        req(f, "menuType");
        int page = integer(f, "page");
        if (page < 1) throw new Fail(200, "page must be 1 or more");
        List<JsonObject[]> flat = new ArrayList<>();
        for (JsonElement id : outlet.getAsJsonArray("categoryIds")) {
            JsonObject cat = categories.get(id.getAsInt());
            for (JsonElement item : cat.getAsJsonArray("items")) flat.add(new JsonObject[]{cat, item.getAsJsonObject()});
        }
        JsonArray details = new JsonArray();
        JsonObject group = null;
        // With pageSize 10, page 2 covers flat indexes 10 to 19, cut at flat.size(); a page past
        // the end yields no groups and the reply "No more items".
        for (int i = (page - 1) * pageSize; i < Math.min(flat.size(), page * pageSize); i++) {
            JsonObject cat = flat.get(i)[0];
            // A new group starts whenever the category changes, so a category cut by a page
            // boundary appears on both pages.
            if (group == null || !group.get("categoryId").getAsString().equals(cat.get("categoryId").getAsString())) {
                group = obj("categoryId", cat.get("categoryId").getAsString(), "categoryName", cat.get("categoryName"),
                        "selected", i == 0 ? 1 : 0, "items", new JsonArray());
                details.add(group);
            }
            group.getAsJsonArray("items").add(item(cat, flat.get(i)[1]));
        }
        // Ceiling division: 23 items with pageSize 10 gives 3 pages.
        int pages = (flat.size() + pageSize - 1) / pageSize;
        return ok(details.size() == 0 ? "No more items" : "Page " + page + " of " + pages, details);
    }

    /**
     * Starts from itemDefaults, then the seed item's own fields override them; the two flags
     * follow from whether portions and cust are non-empty.
     */
    private JsonObject item(JsonObject cat, JsonObject seedItem) {
        JsonObject it = itemDefaults.deepCopy();
        for (Map.Entry<String, JsonElement> e : seedItem.entrySet()) it.add(e.getKey(), e.getValue().deepCopy());
        if (!it.has("portions")) it.add("portions", new JsonArray());
        if (!it.has("cust")) it.add("cust", new JsonArray());
        it.addProperty("isPortionAllowed", it.getAsJsonArray("portions").size() > 0 ? 1 : 0);
        it.addProperty("isCustomizationAllowed", it.getAsJsonArray("cust").size() > 0 ? 1 : 0);
        double price = it.get("originalPrice").getAsDouble(), disc = it.get("preDiscountPercent").getAsDouble();
        // Price after the percentage discount, rounded to cents: 200 at 15 gives round(17000)/100
        // = 170.0, and 99.99 at 10 gives round(8999.1)/100 = 89.99.
        it.addProperty("selingPrice", Math.round(price * (100 - disc)) / 100.0);
        it.addProperty("categoryId", cat.get("categoryId").getAsInt());
        // The server never knows a cart, so the quantity is always 0.
        it.addProperty("itemCartQty", 0);
        return it;
    }

    // ------------------------------------------------------------------ addresses

    private Reply createAddress(Map<String, String> f) {
        // Fields are copied trimmed; every check comes before nextAddressId is used, so a failed
        // call stores nothing and consumes no id.
        Customer c = session(f);
        brand(f);
        JsonObject in = new JsonObject();
        for (String k : new String[]{"firstName", "lastName", "address", "addressType", "locality", "city", "state", "countryName", "zipcode", "latitude", "longitude"})
            if (f.get(k) != null) in.addProperty(k, f.get(k).trim());
        req(f, "address");
        lat(f, "latitude");
        lng(f, "longitude");
        String type = opt(f, "addressType");
        // A blank type is allowed and becomes 17000 (home) in address().
        if (!type.isEmpty() && !type.equals("17000") && !type.equals("17001")) throw new Fail(200, "addressType must be 17000 (home) or 17001 (office)");
        String zip = opt(f, "zipcode");
        // At most nine digits, which always fits the int that address() makes of it.
        if (!zip.isEmpty() && !zip.matches("\\d{1,9}")) throw new Fail(200, "zipcode must be a number");
        // Blank names fall back to the customer's own profile names.
        if (opt(f, "firstName").isEmpty()) in.addProperty("firstName", c.firstName);
        if (opt(f, "lastName").isEmpty()) in.addProperty("lastName", c.lastName);
        JsonObject a = address(in, nextAddressId++);
        c.addresses.add(a);
        return ok("Address saved", one(a));
    }

    /** An address in AddressModel's shape: ids, type and zipcode as ints, coordinates as strings. */
    private static JsonObject address(JsonObject in, int addressId) {
        // Any value other than 17001, including a missing or non-numeric one, becomes 17000.
        int type = (int) toNum(in.get("addressType")) == 17001 ? 17001 : 17000;
        // Accepts the middle name under either MiddleName or middleName.
        return obj("addressId", addressId, "firstName", str(in, "firstName"), "MiddleName", str(in, in.has("MiddleName") ? "MiddleName" : "middleName"),
                "lastName", str(in, "lastName"), "address", str(in, "address"), "addressType", type, "addressTypeText", type == 17001 ? "Office" : "Home",
                "locality", str(in, "locality"), "city", str(in, "city"), "state", str(in, "state"), "countryName", str(in, "countryName"),
                "latitude", numText(in.get("latitude")), "longitude", numText(in.get("longitude")), "zipcode", (int) toNum(in.get("zipcode")));
    }

    // ------------------------------------------------------------------ orders

    private Reply createOrder(Map<String, String> f) {
        // Unlike the other session calls, this one does not check brandId.
        Customer c = session(f);
        req(f, "orderCategory");
        String raw = req(f, "orderJson");
        JsonObject order;
        try {
            // Takes data[0].details[0]; any shape that does not fit (not an object, no array,
            // empty array) throws inside the try and becomes the Fail below.
            order = JsonParser.parseString(raw).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject()
                    .getAsJsonArray("details").get(0).getAsJsonObject().deepCopy();
        } catch (RuntimeException e) {
            throw new Fail(200, "orderJson must be {\"data\":[{\"details\":[order]}]}");
        }
        JsonElement lines = order.get("itemDetails");
        if (lines == null || !lines.isJsonArray() || lines.getAsJsonArray().size() == 0) throw new Fail(200, "itemDetails is empty");
        double itemsTotal = 0;
        int n = 0;
        for (JsonElement l : lines.getAsJsonArray()) {
            n++;
            // Lines are numbered from 1 in these messages.
            if (!l.isJsonObject() || str(l.getAsJsonObject(), "itemProductId").isEmpty()) throw new Fail(200, "itemProductId missing in itemDetails line " + n);
            JsonObject line = l.getAsJsonObject();
            double qty = toNum(line.get("itemProductQty"));
            if (qty <= 0) throw new Fail(200, "itemProductQty must be more than 0 in itemDetails line " + n);
            double total = toNum(line.get("itemTotalPrice"));
            // A positive itemTotalPrice is used as is; otherwise the line counts qty times
            // itemSellingPrice, e.g. 2 at 150 gives 300.
            itemsTotal += total > 0 ? total : qty * toNum(line.get("itemSellingPrice"));
        }
        // The outlet id may be a number or numeric text; a fraction is cut to its whole part.
        JsonObject outlet = outlets.get((int) toNum(order.get("orderOutletId")));
        if (outlet == null) throw new Fail(200, "orderOutletId " + str(order, "orderOutletId") + " is not a known outlet");

        // All checks have passed by here, so a rejected order consumes no id.
        Order o = new Order();
        o.id = nextOrderId++;
        o.owner = c;
        o.data = order;
        String now = LocalDateTime.now().format(TIME);
        order.addProperty("orderId", o.id);
        order.addProperty("orderCustomerId", c.id);
        order.addProperty("orderOutletId", outlet.get("outletId").getAsInt());
        // Outlet name, address and position are filled from the seed only where the app left them
        // blank.
        for (String[] k : new String[][]{{"orderOutletName", "outletDisplayName"}, {"orderOutletAddress", "address"},
                {"orderOutletLatitude", "latitude"}, {"orderOutletLongitude", "longitude"}})
            if (str(order, k[0]).isEmpty()) order.add(k[0], outlet.get(k[1]));
        if (str(order, "orderCurrency").isEmpty()) order.add("orderCurrency", brand.get("currency"));
        // A missing or non-positive total becomes the sum of the lines, and a missing payable
        // amount then copies that total.
        if (toNum(order.get("orderTotalAmount")) <= 0) order.addProperty("orderTotalAmount", itemsTotal);
        if (toNum(order.get("orderPayableAmount")) <= 0) order.add("orderPayableAmount", order.get("orderTotalAmount"));
        order.addProperty("orderCreatedTime", now);
        order.addProperty("orderModifiedTime", now);
        // Any status list the app sent is replaced, so history starts with the single NEW entry
        // pushed next.
        order.add("orderStatus", new JsonArray());
        pushStatus(o, 2000, now);
        o.delivery = deliveryAddress(order.get("orderDeliveryAddress"));
        o.fromLat = outlet.get("latitude").getAsDouble();
        o.fromLng = outlet.get("longitude").getAsDouble();
        // the rider heads for the delivery address, else the order's own position, else stays at the outlet
        JsonObject to = o.delivery != null ? obj("lat", o.delivery.get("latitude"), "lng", o.delivery.get("longitude"))
                : toNum(order.get("orderLat")) != 0 && toNum(order.get("orderLong")) != 0 ? obj("lat", order.get("orderLat"), "lng", order.get("orderLong"))
                : obj("lat", o.fromLat, "lng", o.fromLng);
        o.toLat = toNum(to.get("lat"));
        o.toLng = toNum(to.get("lng"));
        // The order is stored only now, after every check.
        orders.put(o.id, o);
        return ok("Order placed", one(obj("orderId", o.id, "orderStatus", o.status,
                "orderPayableAmount", toNum(order.get("orderPayableAmount")), "orderCreatedTime", now)));
    }

    /** The app sends the address as an object or as its JSON text (pref orderAddress); "" means none. */
    private static JsonObject deliveryAddress(JsonElement e) {
        // Text is parsed as JSON first; a parse error or any other failure gives null rather than
        // failing the order.
        try {
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isBlank()) e = JsonParser.parseString(e.getAsString());
            if (e == null || !e.isJsonObject()) return null;
            JsonObject in = e.getAsJsonObject();
            // An address counts only with text and both coordinates non-zero; its addressId is
            // kept as sent, 0 when absent.
            if (str(in, "address").isEmpty() || toNum(in.get("latitude")) == 0 || toNum(in.get("longitude")) == 0) return null;
            return address(in, (int) toNum(in.get("addressId")));
        } catch (RuntimeException x) {
            return null;
        }
    }

    /**
     * The code is stored as a string in the history; o.status and the last history entry must
     * change together, since orderHistory reads the last entry as the current status.
     */
    private void pushStatus(Order o, int code, String time) {
        o.status = code;
        o.data.getAsJsonArray("orderStatus").add(obj("orderStatusCode", String.valueOf(code), "orderStatusName", STATUS_NAMES.get(code), "orderStatusTime", time));
        o.data.addProperty("orderModifiedTime", time);
    }

    /**
     * orderView forces these fields to numbers, 0 when missing or not numeric.
     */
    private static final String[] DOUBLES = {"changedAmount", "orderAmountDisc", "orderCgst", "orderCgstAmount", "orderIgst", "orderIgstAmount",
            "orderLat", "orderLong", "orderPayableAmount", "orderPercentDisc", "orderPercentDiscAmount", "orderDeliveryCharges",
            "orderServiceCharges", "orderServiceChargesAmount", "orderSgst", "orderSgstAmount", "orderTotalAmount", "restaurantCharge"};
    private static final String[] INTS = {"orderCustomerId", "orderId", "orderOutletId", "orderType"};

    /** An order as OrderHm reads it: every numeric field a number, the lists and the address as JSON structures. */
    private JsonObject orderView(Order o) {
        // Works on a copy, so the stored order keeps the values the app sent.
        JsonObject v = o.data.deepCopy();
        for (String k : DOUBLES) v.addProperty(k, toNum(v.get(k)));
        for (String k : INTS) v.addProperty(k, (int) toNum(v.get(k)));
        // slipId repeats the order id.
        v.addProperty("slipId", o.id);
        v.addProperty("orderStatusCount", v.getAsJsonArray("orderStatus").size());
        v.addProperty("orderStatusTypeId", o.status);
        v.addProperty("statusDescription", STATUS_NAMES.get(o.status));
        v.add("currency", v.get("orderCurrency"));
        // orderTime falls back to orderDate, then to orderCreatedTime.
        if (str(v, "orderTime").isEmpty()) v.addProperty("orderTime", str(v, "orderDate").isEmpty() ? str(v, "orderCreatedTime") : str(v, "orderDate"));
        // The raw address as sent is dropped and replaced by the parsed one, or left absent when
        // the order has none.
        v.remove("orderDeliveryAddress");
        if (o.delivery != null) v.add("orderDeliveryAddress", o.delivery.deepCopy());
        // These three are always arrays in the view, empty when missing or of another type.
        for (String k : new String[]{"itemDetails", "orderTaxDetails", "paymentDetails"}) if (!v.has(k) || !v.get(k).isJsonArray()) v.add(k, new JsonArray());
        // The same payment list is also sent under a second key.
        v.add("paymentsDetails", v.get("paymentDetails").deepCopy());
        v.addProperty("riderId", o.riderId == null ? 0 : o.riderId);
        return v;
    }

    private Reply orderList(Map<String, String> f) {
        Customer c = session(f);
        brand(f);
        // The customerId sent must be the session's own customer.
        if (integer(f, "customerId") != c.id) throw new Fail(200, "customerId does not match the session");
        List<JsonObject> list = new ArrayList<>();
        // Adding each match at the front reverses id order, so the newest order comes first.
        for (Order o : orders.values()) if (o.owner == c) list.add(0, orderView(o));
        return ok(list.isEmpty() ? "No orders yet" : list.size() + " orders", array(list));
    }

    private Reply orderHistory(Map<String, String> f) {
        Customer c = session(f);
        brand(f);
        Order o = orders.get(integer(f, "orderId"));
        // An unknown order or another customer's order is status 1 with empty data, not a failure.
        if (o == null || o.owner != c) return new Reply(200, envelopeRaw(1, "Order not found", new JsonArray()));
        JsonObject v = orderView(o);
        JsonArray history = v.getAsJsonArray("orderStatus");
        v.add("orderStatusHistory", history);
        // orderStatus becomes the latest entry alone; creation always pushes one, so the history
        // is never empty.
        v.add("orderStatus", history.get(history.size() - 1).deepCopy());
        addRider(v, o);
        return ok("Order " + o.id + ": " + STATUS_NAMES.get(o.status), one(v));
    }

    private Reply riderDetails(Map<String, String> f) {
        Customer c = session(f);
        brand(f);
        // A riderId that is not a whole number fails before the order is even looked up.
        int riderId = integer(f, "riderId");
        Order o = orders.get(integer(f, "orderId"));
        if (o == null || o.owner != c) throw new Fail(200, "Order not found");
        // No rider yet is status 1 with empty details.
        if (o.riderId == null) return ok("No rider assigned yet", new JsonArray());
        if (o.riderId != riderId) throw new Fail(200, "riderId " + riderId + " is not the rider of order " + o.id);
        JsonObject d = obj("orderId", o.id, "orderStatus", o.status);
        addRider(d, o);
        // Adds both ends of the rider's line next to the current position.
        return ok("Rider position", one(merge(d, obj("outletLatitude", o.fromLat, "outletLongitude", o.fromLng,
                "deliveryLatitude", o.toLat, "deliveryLongitude", o.toLng))));
    }

    /** The rider fields bindRiderInfo reads, and the rider's position; blanks and riderId 0 when no rider is assigned. */
    private void addRider(JsonObject d, Order o) {
        // With no rider, an empty object makes every str() "" and every toNum() 0.
        JsonObject r = o.riderId == null ? new JsonObject() : riders.get(o.riderId);
        merge(d, obj("riderId", o.riderId == null ? 0 : o.riderId, "riderFirstName", str(r, "firstName"), "riderMiddleName", str(r, "middleName"),
                "riderLastName", str(r, "lastName"), "riderImg", str(r, "image"), "riderPhone", str(r, "phone"),
                "riderDialingCode", str(r, "dialingCode"), "riderRatingValue", toNum(r.get("rating")), "riderNumOfRaters", (int) toNum(r.get("votes"))));
        // Straight-line interpolation: from 12.97 to 12.99 at progress 0.5 gives 12.98, rounded to
        // six decimals.
        if (o.riderId != null) merge(d, obj("latitude", round6(o.fromLat + (o.toLat - o.fromLat) * o.progress),
                "longitude", round6(o.fromLng + (o.toLng - o.fromLng) * o.progress)));
    }

    /**
     * The restaurant's and rider's side: sets the order's status. From 2001 on (cancelled aside) the first call assigns a
     * rider, preferring one with no other open order, placed at the outlet; every later call moves the rider RIDER_STEP of
     * the way toward the delivery address, and 2006/2007/2013 put the rider there.
     */
    synchronized JsonObject advanceOrder(int orderId, int statusCode) {
        // Failures here come back as a status 0 envelope, not as a Fail or Reply.
        Order o = orders.get(orderId);
        if (o == null) return fail("Unknown order " + orderId);
        if (!STATUS_NAMES.containsKey(statusCode)) return fail("Unknown statusCode " + statusCode);
        if (FINAL_STATUSES.contains(o.status)) return fail("Order " + orderId + " is already " + STATUS_NAMES.get(o.status));
        // Any listed code is accepted, including one earlier than the current status.
        pushStatus(o, statusCode, LocalDateTime.now().format(TIME));
        // 2000 and 2008 only record the status; they neither assign nor move a rider.
        if (statusCode != 2000 && statusCode != 2008) {
            if (o.riderId == null) {
                Set<Integer> busy = new HashSet<>();
                // Riders of open orders count as busy; this order has no rider yet, so it adds
                // none.
                for (Order other : orders.values()) if (other.riderId != null && !FINAL_STATUSES.contains(other.status)) busy.add(other.riderId);
                // Takes the first free rider in seed order, else shares the first seeded rider; at
                // least one rider must be seeded.
                o.riderId = riders.keySet().stream().filter(id -> !busy.contains(id)).findFirst().orElse(riders.keySet().iterator().next());
                // The assigning call leaves the rider at the outlet; moving starts with the next
                // call.
                o.progress = 0;
            } else {
                o.progress = Math.min(1.0, o.progress + RIDER_STEP);
            }
            // An arrival code overrides the step, even on the call that assigns the rider.
            if (ARRIVED_STATUSES.contains(statusCode)) o.progress = 1.0;
        }
        JsonObject d = obj("orderId", o.id, "orderStatus", o.status, "orderStatusName", STATUS_NAMES.get(o.status));
        addRider(d, o);
        return envelope(1, "Order " + o.id + " is now " + STATUS_NAMES.get(o.status), details(one(d)));
    }

    // ------------------------------------------------------------------ reservations

    private Reply createReservation(Map<String, String> f) {
        Customer c = session(f);
        brand(f);
        JsonObject outlet = outlet(f, "outletId");
        String name = req(f, "fullName"), date = req(f, "date"), time = req(f, "time");
        try {
            // Strict day/month/year: "5/3/2024" passes, "31/2/2024" fails.
            LocalDate.parse(date, DateTimeFormatter.ofPattern("d/M/uuuu").withResolverStyle(ResolverStyle.STRICT));
        } catch (RuntimeException e) {
            throw new Fail(200, "date must be d/M/yyyy");
        }
        // "12:00-14:30" gives two parts; the end must come after the start, so equal times or a
        // span past midnight such as "23:00-1:00" fail.
        String[] span = time.split("-");
        try {
            if (span.length != 2 || !LocalTime.parse(span[0].trim(), HOUR_MINUTE).isBefore(LocalTime.parse(span[1].trim(), HOUR_MINUTE)))
                throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            throw new Fail(200, "time must be H:m-H:m with the start before the end");
        }
        int person = integer(f, "person");
        if (person < 1 || person > 20) throw new Fail(200, "person must be from 1 to 20");
        JsonObject r = obj("reservationId", nextReservationId++, "outletId", outlet.get("outletId"), "outletName", outlet.get("outletDisplayName"),
                "customerId", c.id, "fullName", name, "date", date, "time", time, "person", person, "reservationStatus", "CONFIRMED");
        reservations.add(r);   // kept, like every other record, for the life of the server
        // Deep copy, so the reply shares nothing with the stored reservation.
        return ok("Table reserved at " + outlet.get("outletDisplayName").getAsString(), one(r.deepCopy()));
    }

    // ------------------------------------------------------------------ helpers

    private Customer session(Map<String, String> f) {
        // The token is trimmed before lookup; a missing or unknown token is 401.
        Customer c = f.get("token") == null ? null : sessions.get(f.get("token").trim());
        if (c == null) throw new Fail(401, SESSION_EXPIRED);
        return c;
    }

    private void brand(Map<String, String> f) {
        // Brand ids are compared as text.
        String id = req(f, "brandId");
        if (!id.equals(brand.get("brandId").getAsString())) throw new Fail(200, "Unknown brandId " + id);
    }

    private JsonObject outlet(Map<String, String> f, String key) {
        // The id must be a whole number and a seeded outlet.
        JsonObject o = outlets.get(integer(f, key));
        if (o == null) throw new Fail(200, "Unknown " + key + " " + f.get(key));
        return o;
    }

    private static String mobile(Map<String, String> f) {
        // Spaces and hyphens are stripped first: "98765-43210" becomes ten digits and passes the
        // 8-to-15 range.
        String m = req(f, "mobile").replaceAll("[\\s-]", "");
        if (!m.matches("\\d+")) throw new Fail(200, "mobile must contain digits only");
        if (m.length() < 8) throw new Fail(200, "mobile must have at least 8 digits");
        if (m.length() > 15) throw new Fail(200, "mobile must have at most 15 digits");
        return m;
    }

    private static String digits(String s) { return s == null ? "" : s.replaceAll("[\\s-]", ""); }

    /**
     * Trims, and treats missing as "", so req() treats blank and missing alike.
     */
    static String opt(Map<String, String> f, String k) { return f.get(k) == null ? "" : f.get(k).trim(); }

    static String req(Map<String, String> f, String k) {
        String v = opt(f, k);
        if (v.isEmpty()) throw new Fail(200, k + " is required");
        return v;
    }

    private static double num(Map<String, String> f, String k) {
        try {
            // "NaN" and "Infinity" parse, so they are rejected by the finiteness check below.
            double d = Double.parseDouble(req(f, k));
            if (Double.isFinite(d)) return d;
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Fail(200, k + " must be a number");
    }

    private static int integer(Map<String, String> f, String k) {
        try {
            // Text such as "12.0" is not a whole number and fails.
            return Integer.parseInt(req(f, k));
        } catch (NumberFormatException e) {
            throw new Fail(200, k + " must be a whole number");
        }
    }

    private static double lat(Map<String, String> f, String k) { return coord(f, k, 90); }

    private static double lng(Map<String, String> f, String k) { return coord(f, k, 180); }

    private static double coord(Map<String, String> f, String k, int max) {
        double d = num(f, k);
        // The bounds are inclusive: 90 and -180 are accepted.
        if (Math.abs(d) > max) throw new Fail(200, k + " must be from -" + max + " to " + max);
        return d;
    }

    /** A JSON value as a number: numbers and numeric strings parse, anything else (blank, null, text) is 0. */
    static double toNum(JsonElement e) {
        try {
            // "12.5" as text or number gives 12.5; booleans, JsonNull, objects and arrays give 0.
            return e != null && e.isJsonPrimitive() ? Double.parseDouble(e.getAsString().trim()) : 0;
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    /** A coordinate as AddressModel keeps it: the text as sent when it is a number, else "0.0". */
    private static String numText(JsonElement e) { return toNum(e) != 0 ? e.getAsString().trim() : "0.0"; }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        // JsonNull, objects and arrays give "", as does a missing key.
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    /**
     * Great-circle (haversine) distance in kilometres on a sphere of radius 6371 km.
     */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double round6(double d) { return Math.round(d * 1e6) / 1e6; }

    private static String hash(String password) {
        try {
            // SHA-256 of the UTF-8 bytes in Base64; the same password always gives the same text,
            // so equals() compares passwords.
            byte[] h = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(h);
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /** A JSON object from key/value pairs; values may be JsonElements, numbers, strings or booleans. */
    static JsonObject obj(Object... kv) {
        // Arguments come in key/value pairs with String keys; other value types are sent as their
        // toString() text, and null becomes JsonNull.
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : v == null ? com.google.gson.JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        // Overwrites keys already present and shares the elements rather than copying them.
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
        return into;
    }

    /**
     * Wraps without copying, unlike array(), which deep-copies each element.
     */
    private static JsonArray one(JsonObject o) { JsonArray a = new JsonArray(); a.add(o); return a; }

    private static JsonArray array(List<JsonObject> list) { JsonArray a = new JsonArray(); for (JsonObject o : list) a.add(o.deepCopy()); return a; }

    private static JsonObject details(JsonArray details) { JsonObject d = new JsonObject(); d.add("details", details); return d; }

    /**
     * A success: HTTP 200, status 1, and the list under data[0].details.
     */
    private static Reply ok(String msg, JsonArray details) { return new Reply(200, envelope(1, msg, details(details))); }

    static JsonObject envelope(int status, String msg, JsonObject data0) { return envelopeRaw(status, msg, one(data0)); }

    static JsonObject envelopeRaw(int status, String msg, JsonArray data) { return obj("status", status, "msg", msg, "data", data); }

    static JsonObject fail(String msg) { return envelopeRaw(0, msg, new JsonArray()); }
}
