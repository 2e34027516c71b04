/*
 * In-memory data and endpoint logic of the delivery-backend stand-in (ApiStubServer): every reply is computed from the
 * request and from the data below, which starts from StubSeed and is changed by the requests.
 */
package com.donesi.smart.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class StubStore {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final double RANGE_KM = 7.0;
    private static final long CANCEL_WINDOW_S = 120;
    /** Whether provisioning enables gamification, and with it the loyalty components. */
    private static final boolean GAMIFICATION = true;

    private final ApiStubServer server;
    private final BraintreeGateway braintree;
    private final JsonObject seed;
    private final List<JsonObject> areas = new ArrayList<>();
    private final List<JsonObject> shops = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private final List<JsonObject> cards = new ArrayList<>();
    private final List<JsonObject> paypal = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> ratings = new ArrayList<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, Long> resetTokens = new HashMap<>();
    private final Map<String, Long> cardTickets = new HashMap<>();
    private final Map<String, String> scaTickets = new HashMap<>();
    private final java.util.Set<String> scaPassed = new java.util.HashSet<>();
    private final Map<Long, JsonObject> pinatas = new HashMap<>();
    private long nextId = 20000;

    StubStore(ApiStubServer server) {
        this.server = server;
        braintree = new BraintreeGateway(server);
        seed = JsonParser.parseString(StubSeed.JSON).getAsJsonObject();
        for (JsonElement c : seed.getAsJsonArray("cities"))
            for (JsonElement a : c.getAsJsonObject().getAsJsonArray("regions")) areas.add(a.getAsJsonObject());
        each(seed, "shops", shops::add);
        each(seed, "users", users::add);
        each(seed, "addresses", a -> addresses.add(normalize(a)));
        each(seed, "cards", cards::add);
        long now = System.currentTimeMillis();
        each(seed, "ratings", r -> {
            r.addProperty("created", now - r.get("days_ago").getAsLong() * 86400000L);
            ratings.add(r);
        });
        each(seed, "orders", o -> {
            JsonObject cart = o.getAsJsonObject("cart");
            JsonObject order = newOrder(user(o.get("user").getAsLong()), shop(cart.get("restaurant_id").getAsLong()), cart,
                    price(shop(cart.get("restaurant_id").getAsLong()), cart), "android");
            order.getAsJsonObject("price").remove("invalid");
            order.addProperty("id", o.get("id").getAsLong());
            order.addProperty("created", now - o.get("days_ago").getAsLong() * 86400000L);
        });
    }

    /** The shop's side: a product sold out (or back); the next validation of a cart holding it leaves it out. */
    synchronized void setShortage(long shopId, String code, boolean shortage) {
        productOf(shop(shopId), code).addProperty("shortage", shortage);
    }

    synchronized JsonObject snapshot() {
        return obj("users", users, "addresses", addresses, "cards", cards, "paypal", paypal, "orders", orders,
                "ratings", ratings, "sessions", GSON.toJsonTree(sessions), "reset_tokens", GSON.toJsonTree(resetTokens)).deepCopy();
    }

    // ---------------------------------------------------------------- helpers

    private static void each(JsonObject o, String key, java.util.function.Consumer<JsonObject> f) {
        if (o.has(key) && o.get(key).isJsonArray())
            for (JsonElement e : o.getAsJsonArray(key)) if (e.isJsonObject()) f.accept(e.getAsJsonObject());
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static double num(JsonObject o, String k, double def) {
        try {
            String s = str(o, k);
            return s == null || s.isEmpty() ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean bool(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equals(e.getAsString()));
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static Double dbl(String s) {
        try {
            return s == null || s.isEmpty() ? null : Double.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static long lng(String s, long def) {
        try {
            return s == null || s.isEmpty() ? def : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static JsonObject copy(JsonObject o, String... drop) {
        JsonObject c = o.deepCopy();
        for (String k : drop) c.remove(k);
        return c;
    }

    static JsonObject ok(Object data) {
        return obj("status", "ok", "data", data);
    }

    static JsonObject err(String code, String message) {
        return obj("status", "error", "error_code", code, "message", message);
    }

    private static JsonObject authError() {
        return err("authentication_error", "Please log in again.");
    }

    private String img(String name) {
        return server.baseUrl() + "img/" + name + ".png";
    }

    /** The image /img/NAME.png: NAME in black on a plain light colour computed from NAME. */
    private static byte[] png(String name) {
        BufferedImage image = new BufferedImage(8 + 8 * name.length(), 24, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 256f, 0.35f, 0.95f));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.drawString(name, 4, 17);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private long id() {
        return ++nextId;
    }

    private JsonObject user(long id) {
        return users.stream().filter(u -> u.get("id").getAsLong() == id).findFirst().orElse(null);
    }

    private JsonObject sessionUser(ApiStubServer.Req r) {
        Long id = r.session == null ? null : sessions.get(r.session);
        return id == null ? null : user(id);
    }

    private static long uid(JsonObject u) {
        return u.get("id").getAsLong();
    }

    private static boolean owned(JsonObject o, JsonObject u) {
        return o.has("user") && o.get("user").getAsLong() == uid(u);
    }

    // ---------------------------------------------------------------- routing

    private Matcher m;

    private boolean at(ApiStubServer.Req r, String method, String regex) {
        if (!r.method.equals(method)) return false;
        m = Pattern.compile(regex).matcher(r.path);
        return m.matches();
    }

    synchronized Object route(ApiStubServer.Req r) {
        if (at(r, "GET", "/img/(.+)\\.png")) return new ApiStubServer.Raw("image/png", png(m.group(1)));
        if (at(r, "GET", "/ext/piraeus/ticket/(\\w+)")) return cardPage(m.group(1));
        if (at(r, "GET", "/ext/piraeus/sca/(\\w+)")) return scaPage(m.group(1));
        if (r.path.startsWith("/braintree/")) return braintree.route(r);
        JsonObject u = sessionUser(r);
        // account
        if (at(r, "POST", "/user/login")) return withProvisioning(r, login(r));
        if (at(r, "POST", "/user/login/(google|facebook|huawei)")) return withProvisioning(r, socialLogin(m.group(1), r.p("access_token")));
        if (at(r, "POST", "/v2/magiclink")) return withProvisioning(r, magicLogin(r.p("key")));
        if (at(r, "POST", "/user/register")) return register(r.body());
        if (at(r, "POST", "/user/reset_password")) return resetPasswordMail(r.p("email"));
        if (at(r, "POST", "/user/password/token")) return resetPassword(r.p("token"), r.p("new_password"));
        if (at(r, "GET", "/user/logout")) {
            if (r.session != null) sessions.remove(r.session);
            return ok(null);
        }
        if (at(r, "GET", "/provisioning")) return provisioning(r, u);
        if (at(r, "GET", "/v2/countries")) return ok(obj("countries", seed.get("countries")));
        if (at(r, "GET", "/regions/clients")) return ok(seed.get("cities"));
        if (at(r, "GET", "/v3/categories")) return ok(obj("categories", categories(null)));
        if (at(r, "GET", "/v3/categories/([^/]+)")) return category(m.group(1));
        if (at(r, "GET", "/restaurants/ratings/answers")) return ratingAnswers((int) lng(r.p("set_size"), 2));
        if (at(r, "GET", "/v2/disco/autocomplete")) return autocomplete(r, u);
        if (at(r, "GET", "/v2/disco/search")) return search(r, u);
        if (at(r, "POST", "/v2/notifications")) return notifications(r.body(), u);
        if (at(r, "GET", "/v2/udl")) return udl(r.p("path"));
        if (at(r, "GET", "/v2/location/places")) return places(r.p("address"));
        if (at(r, "GET", "/v2/location/reverseg")) return reverse(dbl(r.p("latitude")), dbl(r.p("longitude")));
        if (at(r, "GET", "/regions/clients/convert/place")) return convertPlace(r.p("id"));
        if (at(r, "POST", "/user/clients/address/cleanup")) return cleanAddress(r.body());
        // shops
        if (at(r, "GET", "/(restaurants|business/restaurants|places/restaurants)")) return shopList(r, u);
        if (at(r, "GET", "/v2/swimlanes/lane")) return swimlanes(r.p("key"), r.p("id"), u);
        if (at(r, "GET", "/v3/shops/info")) return shopInfo(r, u);
        if (at(r, "GET", "/v3/shops/chains")) return chains(r, u);
        if (at(r, "GET", "/v3/shops/catalog")) return catalog(r);
        if (at(r, "GET", "/v3/shops/catalog/product")) return product(r);
        if (at(r, "GET", "/v3/shops/catalog/offer")) return offer(r);
        if (at(r, "GET", "/restaurants/(\\d+)/ratings")) return shopRatings(Long.parseLong(m.group(1)), r);
        if (at(r, "POST", "/cart/product/price/(\\d+)")) return productPrice(Long.parseLong(m.group(1)), r.json);
        if (at(r, "POST", "/v3/data/components")) return components(r.body(), u);
        if (at(r, "GET", "/v3/data/loyalty/claim")) return claim(u, lng(r.p("shop_id"), -1));
        if (at(r, "GET", "/v3/shops/list")) return ok(obj("view", null));
        if (at(r, "POST", "/v3/checkout/delivery_methods")) return deliveryMethods(r.body());
        if (at(r, "POST", "/v2/order/validate")) return validate(r.body());
        // everything below needs a logged-in user
        if (u == null) return knownPath(r) ? authError() : null;
        if (at(r, "GET", "/user/account")) return ok(profile(u, r.session));
        if (at(r, "POST", "/user/account")) return updateAccount(u, r);
        if (at(r, "POST", "/user/account/change_password")) return changePassword(u, r);
        if (at(r, "GET", "/user/statistics")) return ok(statistics(u));
        if (at(r, "POST", "/user/confirm")) return ok(obj("message", "A code was sent to " + str(u, "cellphone")));
        if (at(r, "POST", "/user/authenticate")) return authenticate(u, r.p("key"));
        if (at(r, "GET", "/user/orders/recents")) return recents(u, r.p("shop_id"));
        if (at(r, "GET", "/user/restaurants/favorites")) return ok(favourites(u));
        if (at(r, "POST", "/user/restaurants/(\\d+)/favorite")) return setFavourite(u, Long.parseLong(m.group(1)), r.body());
        if (at(r, "POST", "/user/orders/(\\d+)/favorite")) return setFavouriteOrder(u, Long.parseLong(m.group(1)), r.body());
        if (at(r, "POST", "/user/orders/(\\d+)/rating")) return rate(u, Long.parseLong(m.group(1)), r.body());
        if (at(r, "GET", "/user/orders/ratings")) return myRatings(u, r);
        if (at(r, "GET", "/user/orders/history/(\\d+)")) return order(u, Long.parseLong(m.group(1)));
        if (at(r, "GET", "/user/orders/history") || at(r, "GET", "/v2/order/reorder/bylocation")) return history(u, r);
        if (at(r, "GET", "/v2/order/restaurant/unique")) return shopOrders(u, r);
        if (at(r, "GET", "/user/orders/favorites")) return favouriteOrders(u, r);
        if (at(r, "GET", "/v2/gamify/context")) return ok(obj("total_orders", statistics(u).get("total_orders")));
        if (at(r, "GET", "/user/clients/address")) return addressList(u, r);
        if (at(r, "POST", "/user/clients/address")) return saveAddress(u, r.body());
        if (at(r, "GET", "/user/clients/address/(\\d+)")) return address(u, Long.parseLong(m.group(1)));
        if (at(r, "GET", "/user/clients/address/(\\d+)/delete")) return deleteAddress(u, Long.parseLong(m.group(1)));
        if (at(r, "GET", "/coupons/validate")) return coupon(r.p("coupon"), r.p("shop_id"), r.p("payment"));
        if (at(r, "POST", "/order/submit")) return submit(u, r);
        if (at(r, "GET", "/order/status/(\\d+)")) return status(u, Long.parseLong(m.group(1)));
        if (at(r, "GET", "/v3/user/orders/tracking")) return tracking(u, lng(r.p("order_id"), -1));
        if (at(r, "GET", "/v2/order/(\\d+)/cancel")) return cancel(u, Long.parseLong(m.group(1)));
        if (at(r, "GET", "/order/reorder/(\\d+)")) return reorder(u, Long.parseLong(m.group(1)));
        if (at(r, "GET", "/ext/piraeus/methods")) return ok(methods(cards, u));
        if (at(r, "POST", "/ext/piraeus/methods/delete")) return deleteMethod(cards, u, r.p("token"));
        if (at(r, "GET", "/ext/piraeus/methods/add")) return cardTicket(u);
        if (at(r, "GET", "/ext/braintree/token")) return ok(obj("token", braintree.clientToken(uid(u))));
        if (at(r, "GET", "/ext/paypal/methods/add")) return ok(obj("ticketUrl", braintree.clientToken(uid(u))));
        if (at(r, "POST", "/ext/paypal/methods/add")) return addPayPal(u, r.p("nonce"));
        if (at(r, "GET", "/ext/paypal/methods")) return ok(methods(paypal, u));
        if (at(r, "POST", "/ext/paypal/methods/delete")) return deleteMethod(paypal, u, r.p("token"));
        if (at(r, "GET", "/pinata/offer/list")) return pinata(u, dbl(r.p("lat")), dbl(r.p("lon")));
        if (at(r, "GET", "/pinata/offer/accept")) return pinataAnswer(u, lng(r.p("offer_id"), -1), r.p("reservation_code"), true);
        if (at(r, "GET", "/pinata/offer/reject")) return pinataAnswer(u, lng(r.p("offer_id"), -1), null, false);
        if (at(r, "GET", "/v2/privacy/profile")) return ok(privacy(u));
        if (at(r, "POST", "/v2/privacy/profile")) return setPrivacy(u, r.body());
        return null;
    }

    /** Paths that exist but need a session (answered with authentication_error without one). */
    private static boolean knownPath(ApiStubServer.Req r) {
        return r.path.matches("/(user|order|coupons|pinata|ext)/.*|/v2/(order|privacy|gamify)/.*|/v2/order/.*|/v3/user/.*|/v2/privacy.*");
    }

    // ---------------------------------------------------------------- account

    private JsonObject profile(JsonObject u, String session) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"id", "user_name", "first_name", "first_name_in_vocative", "last_name", "cellphone", "email",
                "date_of_birth", "verified"})
            if (u.has(k)) p.add(k, u.get(k));
        p.addProperty("session_id", session);
        JsonArray consents = new JsonArray();
        JsonObject pr = u.getAsJsonObject("privacy");
        for (String k : new String[]{"marketing_optin", "newsletter_optin", "alcohol_optin", "tobacco_optin"})
            consents.add(obj("type", k.replace("_optin", ""), "value", bool(pr, k), "timestamp", pr.has("timestamp") ? pr.get("timestamp") : null));
        p.add("consents", consents);
        return p;
    }

    private JsonObject loggedIn(JsonObject u) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, uid(u));
        return ok(obj("session_id", session, "user", profile(u, session)));
    }

    private JsonObject login(ApiStubServer.Req r) {
        String email = r.p("email"), password = r.p("password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty())
            return err("missing_fields", "E-mail and password are required.");
        JsonObject u = users.stream().filter(x -> email.equalsIgnoreCase(str(x, "email"))).findFirst().orElse(null);
        if (u == null || !password.equals(str(u, "password"))) return err("invalid_credentials", "Wrong e-mail or password.");
        return loggedIn(u);
    }

    private JsonObject socialLogin(String provider, String token) {
        if (token == null || token.isEmpty()) return err("missing_fields", "access_token is required.");
        JsonObject u = users.stream().filter(x -> token.equals(str(x, provider + "_token"))).findFirst().orElse(null);
        if (u == null) {
            u = newUser(provider + "-" + Math.abs(token.hashCode()) + "@" + provider + ".example", null, provider, "User", null);
            u.addProperty(provider + "_token", token);
        }
        return loggedIn(u);
    }

    private JsonObject magicLogin(String key) {
        if (key == null || key.isEmpty()) return err("missing_fields", "key is required.");
        JsonObject u = users.stream().filter(x -> key.equals(str(x, "magic_key"))).findFirst().orElse(null);
        return u == null ? err("invalid_key", "This link is no longer valid.") : loggedIn(u);
    }

    private JsonObject newUser(String email, String password, String first, String last, String birth) {
        JsonObject u = obj("id", users.size() + 1, "email", email, "password", password, "user_name", email.split("@")[0],
                "first_name", first, "first_name_in_vocative", first, "last_name", last, "date_of_birth", birth, "verified", false,
                "favorites", new JsonArray(), "privacy", obj("tobacco_optin", false, "alcohol_optin", false, "marketing_optin", false,
                        "newsletter_optin", false));
        users.add(u);
        return u;
    }

    private JsonObject register(JsonObject b) {
        String email = str(b, "email"), password = str(b, "password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty())
            return err("missing_fields", "E-mail and password are required.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return err("invalid_email", "The e-mail address is not valid.");
        if (b.has("email_repeat") && !email.equals(str(b, "email_repeat"))) return err("email_mismatch", "The e-mails do not match.");
        if (b.has("password_repeat") && !password.equals(str(b, "password_repeat")))
            return err("password_mismatch", "The passwords do not match.");
        if (password.length() < 6) return err("weak_password", "The password must have at least 6 characters.");
        if (users.stream().anyMatch(x -> email.equalsIgnoreCase(str(x, "email"))))
            return err("email_exists", "An account with this e-mail already exists.");
        return loggedIn(newUser(email, password, str(b, "first_name"), str(b, "last_name"), str(b, "date_of_birth")));
    }

    private JsonObject resetPasswordMail(String email) {
        JsonObject u = users.stream().filter(x -> email != null && email.equalsIgnoreCase(str(x, "email"))).findFirst().orElse(null);
        if (u == null) return err("user_not_found", "No account uses this e-mail.");
        String token = "reset-" + id();
        resetTokens.put(token, uid(u));
        System.out.println("ApiStubServer: password reset token for " + email + ": " + token);
        return ok(null);
    }

    private JsonObject resetPassword(String token, String password) {
        Long id = token == null ? null : resetTokens.get(token);
        if (id == null) return err("invalid_token", "This link is no longer valid.");
        if (password == null || password.length() < 6) return err("weak_password", "The password must have at least 6 characters.");
        resetTokens.remove(token);
        user(id).addProperty("password", password);
        return ok(null);
    }

    private JsonObject updateAccount(JsonObject u, ApiStubServer.Req r) {
        for (String k : new String[]{"first_name", "last_name", "date_of_birth"}) if (r.p(k) != null) u.addProperty(k, r.p(k));
        String phone = r.p("cellphone");
        if (phone != null && !phone.equals(str(u, "cellphone"))) {
            if (!phone.matches("\\+?[0-9 ]{6,}")) return err("invalid_phone", "The phone number is not valid.");
            u.addProperty("cellphone", phone);
            u.addProperty("verified", false);
        }
        if (r.p("first_name") != null) u.addProperty("first_name_in_vocative", r.p("first_name"));
        return ok(profile(u, r.session));
    }

    private JsonObject changePassword(JsonObject u, ApiStubServer.Req r) {
        String old = r.p("old_password"), pw = r.p("password");
        if (old == null || !old.equals(str(u, "password"))) return err("invalid_password", "The current password is wrong.");
        if (pw == null || pw.length() < 6) return err("weak_password", "The password must have at least 6 characters.");
        if (r.p("password_repeat") != null && !pw.equals(r.p("password_repeat")))
            return err("password_mismatch", "The passwords do not match.");
        u.addProperty("password", pw);
        return ok(null);
    }

    /** The SMS code is the last five digits of the user's phone number. */
    private JsonObject authenticate(JsonObject u, String key) {
        String phone = String.valueOf(str(u, "cellphone")).replaceAll("\\D", "");
        if (key == null || phone.length() < 5 || !key.equals(phone.substring(phone.length() - 5)))
            return err("invalid_challenge", "The code is not correct.");
        u.addProperty("verified", true);
        return ok(null);
    }

    private JsonObject statistics(JsonObject u) {
        List<JsonObject> mine = mine(orders, u);
        long android = mine.stream().filter(o -> "android".equals(str(o, "platform"))).count();
        long ios = mine.stream().filter(o -> "ios".equals(str(o, "platform"))).count();
        List<Long> last = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0 && last.size() < 5; i--) last.add(mine.get(i).get("id").getAsLong());
        return obj("total_orders", mine.size(), "total_mobile_orders", android + ios, "ios_orders", ios, "android_orders", android,
                "web_orders", mine.size() - android - ios, "last_five_orders", last);
    }

    private JsonObject privacy(JsonObject u) {
        JsonObject p = u.getAsJsonObject("privacy");
        JsonObject out = copy(p, "ban_deletion", "ticket_reference", "timestamp");
        out.add("ban_deletion", obj("submitted", bool(p, "ban_deletion"), "ticket_reference", str(p, "ticket_reference")));
        return out;
    }

    private JsonObject setPrivacy(JsonObject u, JsonObject b) {
        JsonObject p = u.getAsJsonObject("privacy");
        for (String k : new String[]{"marketing_optin", "newsletter_optin", "alcohol_optin", "tobacco_optin"})
            if (b.has(k) && !b.get(k).isJsonNull()) p.addProperty(k, bool(b, k));
        if (bool(b, "ban_deletion") && !bool(p, "ban_deletion")) {
            p.addProperty("ban_deletion", true);
            p.addProperty("ticket_reference", "DEL-" + uid(u) + "-" + id());
        }
        p.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return ok(privacy(u));
    }

    /** A login's answer carries the provisioning of the user it logs in, as the envelope does (the app keeps it). */
    private JsonObject withProvisioning(ApiStubServer.Req r, JsonObject out) {
        if (out.has("data") && out.get("data").isJsonObject() && out.getAsJsonObject("data").has("session_id"))
            out.add("provisioning", provisioning(r, out.getAsJsonObject("data")).get("provisioning"));
        return out;
    }

    /** "joker" (the piñata offers) is on for a logged-in user. */
    private JsonObject provisioning(ApiStubServer.Req r, JsonObject u) {
        JsonObject images = new JsonObject();
        for (String d : new String[]{"mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi"}) images.addProperty(d, img("home-" + d));
        JsonObject p = obj("id", "prov-" + r.lang, "messages", obj("password_strength", "Use at least 6 characters."),
                "images", images, "deprecation_images", new JsonObject(), "joker", u != null, "facebook", true, "google", true,
                "paypal", true, "credit_card", true, "chat", true,
                "reminders", List.of(obj("tag", "drinks", "title", "Something to drink?", "subtitle", "Add a drink to your order",
                        "items_title", "Drinks", "logo", img("drinks"), "exclusions", List.of("beverages"))),
                "csr", List.of(obj("id", "csr-1", "title", "Help the food bank", "subtitle", "Round up your order", "info_title", "Food bank",
                        "cart_title", "Donation", "info_subtitle", "Every dinar counts", "logo", img("csr"), "amounts", List.of(1.0, 2.0, 5.0),
                        "payment_methods", List.of("cash", "credit_card", "paypal"))),
                "features", obj("gamification", GAMIFICATION, "checkout", obj("show_cc_phone", true, "show_chat", true),
                        "thankyou", obj("show_cc_phone", true, "show_chat", true)),
                "review_days", 7, "cancel_order_enabled", true, "cancel_order_timeout", CANCEL_WINDOW_S,
                "order_attributes", List.of(obj("enabled", true, "type", "checkbox", "id", "no_cutlery", "payment_methods", List.of("cash", "credit_card", "paypal"),
                        "messages", obj("title", "No cutlery", "subtitle", "Help the environment"), "transport_methods", List.of("delivery", "takeaway"),
                        "values", List.of(obj("key", "no_cutlery", "value", "true"), obj("key", "with_cutlery", "value", "false")))));
        JsonObject out = ok(null);
        out.add("provisioning", p);
        return out;
    }

    // ---------------------------------------------------------------- places and addresses

    private JsonObject nearestArea(double lat, double lon) {
        return areas.stream().min(Comparator.comparingDouble(a -> km(lat, lon, num(a, "latitude", 0), num(a, "longitude", 0)))).orElseThrow();
    }

    private JsonObject area(String slug) {
        return areas.stream().filter(a -> slug != null && slug.equals(str(a, "area_slug"))).findFirst().orElse(null);
    }

    private boolean serves(JsonObject shop, double lat, double lon) {
        JsonObject near = nearestArea(lat, lon);
        return bool(near, "is_served") && km(lat, lon, num(shop, "latitude", 0), num(shop, "longitude", 0)) <= RANGE_KM
                && str(near, "city").equals(str(nearestArea(num(shop, "latitude", 0), num(shop, "longitude", 0)), "city"));
    }

    /** Fills region and is_served of an address from its coordinates (or from its street, or from its region's area). */
    private JsonObject normalize(JsonObject a) {
        JsonObject in = a.has("region") && a.get("region").isJsonObject() ? a.getAsJsonObject("region") : null;
        if (!a.has("latitude") || a.get("latitude").isJsonNull()) {
            JsonObject street = streets(str(a, "street")).stream().findFirst().orElse(null);
            JsonObject from = street != null ? street : area(str(in, "area_slug"));
            if (from == null) return null;
            a.add("latitude", from.get("latitude"));
            a.add("longitude", from.get("longitude"));
        }
        double lat = num(a, "latitude", 0), lon = num(a, "longitude", 0);
        JsonObject region = area(str(in, "area_slug"));
        a.add("region", (region != null ? region : nearestArea(lat, lon)).deepCopy());
        a.addProperty("is_served", bool(a.getAsJsonObject("region"), "is_served") && shops.stream().anyMatch(s -> serves(s, lat, lon)));
        return a;
    }

    private List<JsonObject> streets(String term) {
        List<JsonObject> out = new ArrayList<>();
        if (term == null) return out;
        String t = term.toLowerCase(Locale.ROOT).replaceAll("\\d+.*$", "").trim();
        for (JsonElement e : seed.getAsJsonArray("streets"))
            if (!t.isEmpty() && str(e.getAsJsonObject(), "street").toLowerCase(Locale.ROOT).contains(t)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject streetAddress(JsonObject s, String number, int index) {
        JsonObject a = obj("street", s.get("street"), "street_number", number == null ? "" : number, "zip", s.get("zip"), "latitude", s.get("latitude"),
                "longitude", s.get("longitude"), "description", str(s, "street") + (number == null ? "" : " " + number),
                "slug", "place-" + index, "scope", "personal");
        return normalize(a);
    }

    private JsonObject places(String term) {
        if (term == null || term.trim().isEmpty()) return err("missing_fields", "address is required.");
        Matcher n = Pattern.compile("(\\d+\\w?)").matcher(term);
        String number = n.find() ? n.group(1) : null;
        JsonArray out = new JsonArray();
        JsonArray all = seed.getAsJsonArray("streets");
        for (JsonObject s : streets(term)) out.add(streetAddress(s, number, indexOf(all, s)));
        return ok(obj("addresses", out));
    }

    private static int indexOf(JsonArray a, JsonObject o) {
        for (int i = 0; i < a.size(); i++) if (a.get(i) == o) return i;
        return -1;
    }

    private JsonObject reverse(Double lat, Double lon) {
        if (lat == null || lon == null) return err("missing_fields", "latitude and longitude are required.");
        JsonArray all = seed.getAsJsonArray("streets");
        JsonObject s = null;
        for (JsonElement e : all)
            if (s == null || km(lat, lon, num(e.getAsJsonObject(), "latitude", 0), num(e.getAsJsonObject(), "longitude", 0))
                    < km(lat, lon, num(s, "latitude", 0), num(s, "longitude", 0))) s = e.getAsJsonObject();
        JsonObject a = streetAddress(s, null, indexOf(all, s));
        a.addProperty("latitude", lat);
        a.addProperty("longitude", lon);
        return ok(obj("addresses", List.of(normalize(a))));
    }

    private JsonObject convertPlace(String placeId) {
        JsonArray all = seed.getAsJsonArray("streets");
        int i = placeId != null && placeId.startsWith("place-") ? (int) lng(placeId.substring(6), -1) : -1;
        if (i < 0 || i >= all.size()) return err("place_not_found", "Unknown place.");
        return ok(streetAddress(all.get(i).getAsJsonObject(), null, i));
    }

    private JsonObject cleanAddress(JsonObject b) {
        JsonObject a = normalize(b.deepCopy());
        return a == null ? err("invalid_address", "The address could not be found.") : ok(a);
    }

    private JsonObject addressOut(JsonObject a) {
        return copy(a, "user");
    }

    private JsonObject addressList(JsonObject u, ApiStubServer.Req r) {
        List<JsonObject> mine = mine(addresses, u);
        JsonObject shop = r.p("restaurant_id") == null ? null : shop(lng(r.p("restaurant_id"), -1));
        Double lat = dbl(r.p("lat")), lon = dbl(r.p("lon"));
        if (lat != null && lon != null)
            mine.sort(Comparator.comparingDouble(a -> km(lat, lon, num(a, "latitude", 0), num(a, "longitude", 0))));
        JsonArray out = new JsonArray();
        for (JsonObject a : mine) {
            JsonObject o = addressOut(a);
            if (shop != null) o.addProperty("is_served", serves(shop, num(a, "latitude", 0), num(a, "longitude", 0)));
            out.add(o);
        }
        return ok(out);
    }

    private JsonObject address(JsonObject u, long id) {
        JsonObject a = mine(addresses, u).stream().filter(x -> x.get("id").getAsLong() == id).findFirst().orElse(null);
        return a == null ? err("address_not_found", "Unknown address.") : ok(addressOut(a));
    }

    private JsonObject saveAddress(JsonObject u, JsonObject b) {
        if (str(b, "street") == null && !b.has("latitude")) return err("missing_fields", "street or coordinates are required.");
        long id = (long) num(b, "id", 0);
        JsonObject old = mine(addresses, u).stream().filter(x -> x.get("id").getAsLong() == id).findFirst().orElse(null);
        JsonObject a = normalize(copy(b, "is_served"));
        if (a == null) return err("invalid_address", "The address could not be found.");
        a.addProperty("user", uid(u));
        a.addProperty("id", old != null ? id : id());
        if (mine(addresses, u).isEmpty()) a.addProperty("is_default", true);
        if (bool(a, "is_default")) for (JsonObject x : mine(addresses, u)) x.addProperty("is_default", false);
        if (old != null) addresses.set(addresses.indexOf(old), a);
        else addresses.add(a);
        return ok(addressOut(a));
    }

    private JsonObject deleteAddress(JsonObject u, long id) {
        boolean removed = addresses.removeIf(a -> owned(a, u) && a.get("id").getAsLong() == id);
        return removed ? ok(null) : err("address_not_found", "Unknown address.");
    }

    private static List<JsonObject> mine(List<JsonObject> list, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (owned(o, u)) out.add(o);
        return out;
    }

    // ---------------------------------------------------------------- shops

    private JsonObject shop(long id) {
        return shops.stream().filter(s -> s.get("id").getAsLong() == id).findFirst().orElse(null);
    }

    private JsonObject shopBy(String id, String slug) {
        JsonObject s = id == null || id.isEmpty() ? null : shop(lng(id, -1));
        if (s == null && slug != null)
            s = shops.stream().filter(x -> slug.equals(str(x, "slug")) || slug.equals(str(x.getAsJsonObject("chain"), "slug")))
                    .findFirst().orElse(null);
        return s;
    }

    /** Walks a shop's categories depth-first. */
    private static void categoriesOf(JsonArray cats, java.util.function.Consumer<JsonObject> f) {
        for (JsonElement e : cats) {
            f.accept(e.getAsJsonObject());
            categoriesOf(arr(e.getAsJsonObject(), "categories"), f);
        }
    }

    private static JsonObject productOf(JsonObject shop, String code) {
        JsonObject[] found = new JsonObject[1];
        categoriesOf(arr(shop, "categories"), c -> {
            for (JsonElement i : arr(c, "items")) if (code != null && code.equals(str(i.getAsJsonObject(), "code"))) found[0] = i.getAsJsonObject();
        });
        return found[0];
    }

    private static List<JsonObject> offersOf(JsonObject shop) {
        List<JsonObject> out = new ArrayList<>();
        categoriesOf(arr(shop, "categories"), c -> each(c, "offers", out::add));
        return out;
    }

    private List<JsonObject> shopRatingList(Predicate<JsonObject> which) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : ratings) if (which.test(r)) out.add(r);
        out.sort(Comparator.comparingLong((JsonObject r) -> r.get("created").getAsLong()).reversed());
        return out;
    }

    private static double overall(JsonObject r) {
        return (num(r, "quality", 0) + num(r, "service", 0) + num(r, "delivery_time", 0)) / 3.0;
    }

    private JsonObject restaurant(JsonObject s, Double lat, Double lon, JsonObject u) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "title", "message", "description", "slug", "basic_cuisine", "cuisines", "delivery_eta",
                "delivery_custom_message", "minimum_order", "delivery_cost", "has_own_delivery", "workphone", "customer_care_phone",
                "has_pickup", "has_credit", "has_cash_on_delivery", "has_delivery", "has_coupons", "has_discounts", "is_new", "is_open",
                "is_promoted", "chain_id", "chain", "timetable", "tags"})
            if (s.has(k)) r.add(k, s.get(k));
        long id = s.get("id").getAsLong();
        List<JsonObject> rs = shopRatingList(x -> x.get("shop_id").getAsLong() == id);
        r.addProperty("average_rating", round(rs.stream().mapToDouble(StubStore::overall).average().orElse(0)));
        r.addProperty("num_ratings", rs.size());
        r.addProperty("cover", img(str(s, "slug") + "-cover"));
        r.addProperty("logo", img(str(s, "slug") + "-logo"));
        JsonObject area = nearestArea(num(s, "latitude", 0), num(s, "longitude", 0));
        r.add("address", obj("area", area.get("area"), "city", area.get("city"), "street", s.get("street"), "zip", s.get("zip"),
                "latitude", s.get("latitude"), "longitude", s.get("longitude"), "slug", area.get("area_slug"),
                "description", str(s, "street") + ", " + str(area, "city"), "static_map_url", img(str(s, "slug") + "-map")));
        r.addProperty("distance", lat == null || lon == null ? 0 : round(km(lat, lon, num(s, "latitude", 0), num(s, "longitude", 0))));
        r.addProperty("is_favorite", u != null && arr(u, "favorites").contains(new JsonPrimitive(id)));
        r.addProperty("is_chain_model", s.has("chain"));
        r.addProperty("delivery_cost_buyer", "customer");
        JsonArray offers = new JsonArray();
        for (JsonObject o : offersOf(s))
            offers.add(obj("id", o.get("id"), "title", o.get("title"), "description", o.get("description"), "logo", img("offer-" + o.get("id")),
                    "tag", "deal", "price", o.get("price")));
        r.addProperty("has_offers", offers.size() > 0);
        r.add("offers", offers);
        if (offers.size() > 0) r.add("offer", offers.get(0));
        r.add("offer_tags", el(offers.size() > 0 ? List.of("deal") : List.of()));
        JsonArray discounts = arr(s, "discounts");
        if (discounts.size() > 0) r.add("discount", discounts.get(0));
        if (!bool(s, "is_open") && s.has("closed_message")) r.add("auto_closed", obj("message", s.get("closed_message")));
        return r;
    }

    private JsonArray restaurants(List<JsonObject> list, Double lat, Double lon, JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject s : list) a.add(restaurant(s, lat, lon, u));
        return a;
    }

    /** Shop-list filters: "is_open", "title", boolean restaurant flags and multi-value lists such as "cuisines". */
    private static boolean matches(JsonObject r, JsonObject filter) {
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if (k.equals("sort")) continue;
            if (k.equals("title")) {
                if (!String.valueOf(str(r, "title")).toLowerCase(Locale.ROOT).contains(v.getAsString().toLowerCase(Locale.ROOT))) return false;
            } else if (v.isJsonArray()) {
                Set<String> have = new LinkedHashSet<>();
                for (JsonElement c : arr(r, "cuisines")) have.add(c.getAsString().toLowerCase(Locale.ROOT));
                for (JsonElement c : arr(r, "tags")) have.add(c.getAsString().toLowerCase(Locale.ROOT));
                boolean any = v.getAsJsonArray().size() == 0;
                for (JsonElement c : v.getAsJsonArray()) any |= have.contains(c.getAsString().toLowerCase(Locale.ROOT));
                if (!any) return false;
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean() && r.has(k)) {
                if (bool(r, k) != v.getAsBoolean()) return false;
            }
        }
        return true;
    }

    private static JsonObject parseObject(String s) {
        try {
            JsonElement e = s == null ? null : JsonParser.parseString(s);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The sort options; the app lists its own "Recommended" (no sort key) above them. */
    private static final String[][] SORTS = {{"rating", "Rating"}, {"delivery_eta", "Delivery time"},
            {"minimum_order", "Minimum order"}, {"distance", "Distance"}};

    private JsonObject shopList(ApiStubServer.Req r, JsonObject u) {
        String slug = r.p("slug") != null ? r.p("slug") : r.p("business_slug") != null ? r.p("business_slug") : r.p("place_slug");
        Double lat = dbl(r.p("latitude")), lon = dbl(r.p("longitude"));
        JsonObject region = area(slug);
        if (region == null && slug != null) { // a business or place slug names a stored address
            JsonObject a = addresses.stream().filter(x -> slug.equals(str(x, "slug"))).findFirst().orElse(null);
            if (a != null) {
                lat = num(a, "latitude", 0);
                lon = num(a, "longitude", 0);
            }
        } else if (region != null) {
            lat = num(region, "latitude", 0);
            lon = num(region, "longitude", 0);
        }
        if (lat == null || lon == null) return err("invalid_location", "Unknown area or location.");
        if (region == null) region = nearestArea(lat, lon);
        // "filters" is the JSON filter object, "sort" the sort key.
        JsonObject filter = parseObject(r.p("filters"));
        String sort = r.p("sort");
        if (filter == null) filter = new JsonObject();
        if (filter.has("sort")) sort = str(filter, "sort");
        final double la = lat, lo = lon;
        List<JsonObject> inRange = new ArrayList<>();
        for (JsonObject s : shops) if (serves(s, la, lo)) inRange.add(s);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : inRange) if (matches(restaurant(s, la, lo, u), filter)) list.add(s);
        String key = sort == null || sort.isEmpty() ? "default" : sort;
        Comparator<JsonObject> c = Comparator.comparing((JsonObject s) -> !bool(s, "is_open"));
        switch (key) {
            case "rating": c = c.thenComparing(s -> -num(restaurant(s, null, null, null), "average_rating", 0)); break;
            case "delivery_eta": case "minimum_order": c = c.thenComparingDouble(s -> num(s, key, 0)); break;
            case "distance": c = c.thenComparingDouble(s -> km(la, lo, num(s, "latitude", 0), num(s, "longitude", 0))); break;
            default: c = c.thenComparing(s -> !bool(s, "is_promoted"));
        }
        list.sort(c);
        Set<String> cuisines = new LinkedHashSet<>();
        JsonArray featured = new JsonArray();
        for (JsonObject s : inRange) {
            for (JsonElement x : arr(s, "cuisines")) cuisines.add(x.getAsString());
            categoriesOf(arr(s, "categories"), cat -> each(cat, "items", p -> {
                if (bool(p, "is_popular"))
                    featured.add(obj("code", p.get("code"), "cover", img(str(p, "code")), "name", p.get("name"), "price", p.get("price"),
                            "restaurant_id", s.get("id"), "restaurant_name", s.get("title"), "restaurant_slug", s.get("slug")));
            }));
        }
        JsonArray quick = new JsonArray();
        quick.add(obj("title", "Offers", "subtitle", "Deals near you", "description", "Shops with deals", "image", img("offers"),
                "image_square", img("offers-sq"), "hero_image", img("offers-hero"), "icon", img("offers-icon"), "priority", 0,
                "filters_query", "{\"has_offers\":true}", "filter_type", "offers"));
        int i = 1;
        for (String cu : cuisines)
            quick.add(obj("title", cu, "subtitle", "", "description", cu + " near you", "image", img(cu.toLowerCase(Locale.ROOT)),
                    "image_square", img(cu.toLowerCase(Locale.ROOT) + "-sq"), "hero_image", null, "icon", null, "priority", i++,
                    "filters_query", "{\"cuisines\":[\"" + cu + "\"]}", "filter_type", "restaurants"));
        JsonArray selected = arr(filter, "cuisines");
        JsonArray filters = new JsonArray();
        filters.add(obj("key", "has_offers", "name", "Offers", "type", "boolean", "enabled", bool(filter, "has_offers")));
        filters.add(obj("key", "has_pickup", "name", "Take-away", "type", "boolean", "enabled", bool(filter, "has_pickup")));
        filters.add(obj("key", "cuisines", "name", "Cuisines", "type", "string", "multiselect", true, "operator", "or",
                "values", new ArrayList<>(cuisines), "enabled", selected.size() > 0, "selected_values", selected));
        JsonArray sorts = new JsonArray();
        for (String[] so : SORTS) sorts.add(obj("key", so[0], "name", so[1], "ascending", !so[0].equals("rating"), "enabled", so[0].equals(key)));
        // The closed-shops request (is_open false) lists only shops: the app appends its sections below the open list.
        boolean closed = filter.has("is_open") && !bool(filter, "is_open");
        return ok(obj("region", region, "featured_items", closed ? new JsonArray() : featured, "quick_filters", closed ? new JsonArray() : quick,
                "restaurants", restaurants(list, la, lo, u),
                "filters", filters, "sort", sorts, "swimlanes_key", "lanes:" + la + "," + lo, "category_swimlanes", null));
    }

    /** Lanes of the shops around the list's location (key "lanes:lat,lon"): promoted, new, offers, then one per cuisine. */
    private JsonObject swimlanes(String key, String id, JsonObject u) {
        double[] at = null;
        if (key != null && key.startsWith("lanes:")) {
            String[] p = key.substring(6).split(",");
            if (p.length == 2 && dbl(p[0]) != null && dbl(p[1]) != null) at = new double[]{dbl(p[0]), dbl(p[1])};
        } else if (area(key) != null) {
            at = new double[]{num(area(key), "latitude", 0), num(area(key), "longitude", 0)};
        }
        if (at == null) return err("invalid_swimlane", "Unknown swimlane key.");
        final double[] loc = at;
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject s : shops) if (serves(s, loc[0], loc[1])) near.add(s);
        Map<String, Predicate<JsonObject>> lanes = new java.util.LinkedHashMap<>();
        lanes.put("promoted", s -> bool(s, "is_promoted"));
        lanes.put("new", s -> bool(s, "is_new"));
        lanes.put("offers", s -> !offersOf(s).isEmpty());
        for (JsonObject s : near)
            for (JsonElement c : arr(s, "cuisines")) lanes.putIfAbsent(c.getAsString().toLowerCase(Locale.ROOT), x -> arr(x, "cuisines").contains(c));
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Predicate<JsonObject>> lane : lanes.entrySet()) {
            if (id != null && !id.isEmpty() && !id.equals(lane.getKey())) continue;
            List<JsonObject> in = new ArrayList<>();
            for (JsonObject s : near) if (lane.getValue().test(s)) in.add(s);
            if (in.isEmpty()) continue;
            String title = lane.getKey().substring(0, 1).toUpperCase(Locale.ROOT) + lane.getKey().substring(1);
            out.add(obj("title", title, "shops", restaurants(in, loc[0], loc[1], u), "id", lane.getKey(), "cover", img("lane-" + lane.getKey()),
                    "meta", obj("tracking_swimlanes_request_id", key + "/" + lane.getKey(), "tracking_swimlanes_strategy", "stub")));
        }
        return ok(out);
    }

    /** The shop object of /v3/shops/info and /v3/shops/chains: the Restaurant fields plus the shop-profile fields. */
    private JsonObject shopInfoModel(JsonObject s, Double lat, Double lon, JsonObject u) {
        JsonObject r = restaurant(s, lat, lon, u);
        r.add("view", s.get("view"));
        r.add("vertical", obj("view", s.get("view")));
        r.add("images", obj("logo", r.get("logo"), "cover", r.get("cover")));
        r.add("rating", obj("average", r.get("average_rating"), "total", r.get("num_ratings")));
        r.add("messages", obj("delivery_information", s.has("delivery_eta") ? s.get("delivery_eta").getAsInt() + " min" : "",
                "closed_reason", s.has("closed_message") ? s.get("closed_message") : "", "info", s.get("message"), "description", s.get("description")));
        r.add("delivery_cost", obj("amount", s.get("delivery_cost"), "has_tiers", false, "account_type", "customer"));
        List<String> pm = new ArrayList<>();
        if (bool(s, "has_credit")) pm.add("creditcard");
        if (bool(s, "has_cash_on_delivery")) pm.add("cash");
        if (bool(s, "has_credit")) pm.add("paypal");
        r.add("payment_methods", el(pm));
        List<String> tm = new ArrayList<>();
        if (bool(s, "has_delivery")) tm.add("delivery");
        if (bool(s, "has_pickup")) tm.add("takeaway");
        r.add("transport_methods", el(tm));
        r.add("top_category", s.get("basic_cuisine"));
        List<String> cats = new ArrayList<>();
        for (JsonElement c : arr(s, "categories")) cats.add(str(c.getAsJsonObject(), "name"));
        r.add("categories", el(cats));
        return r;
    }

    private JsonObject shopInfo(ApiStubServer.Req r, JsonObject u) {
        JsonObject s = shopBy(r.p("shop_id"), r.p("slug"));
        if (s == null) return err("shop_not_found", "This shop does not exist.");
        Double lat = dbl(r.p("latitude")), lon = dbl(r.p("longitude"));
        JsonObject info = shopInfoModel(s, lat, lon, u);
        JsonObject meta = obj("is_favorite", info.get("is_favorite"), "is_open", s.get("is_open"),
                "is_serving", lat == null || lon == null || serves(s, lat, lon),
                "delivery_cost", obj("amount", s.get("delivery_cost"), "has_tiers", false, "account_type", "customer"),
                "auto_closed", info.has("auto_closed") ? info.get("auto_closed") : null, "minimum_order_value", s.get("minimum_order"),
                "has_minimum_order_tiers", false, "joker_includes_delivery_fee", false);
        return ok(obj("shop", info, "meta", meta));
    }

    private JsonObject chains(ApiStubServer.Req r, JsonObject u) {
        JsonObject s = shopBy(r.p("shop_id"), r.p("slug"));
        if (s == null) return err("shop_not_found", "This shop does not exist.");
        JsonArray out = new JsonArray();
        for (JsonObject x : shops)
            if (x == s || (s.has("chain") && s.get("chain").equals(x.get("chain")))) out.add(shopInfoModel(x, null, null, u));
        return ok(obj("shops", out));
    }

    private JsonObject productOut(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.add("images", obj("original", img(str(p, "code")), "menu", img(str(p, "code") + "-menu"), "popular", img(str(p, "code") + "-popular")));
        if (!o.has("full_price")) o.add("full_price", p.get("price"));
        o.addProperty("is_available", !bool(p, "shortage"));
        return o;
    }

    private JsonObject offerOut(JsonObject shop, JsonObject offer) {
        JsonObject o = copy(offer, "tiers");
        JsonArray tiers = new JsonArray();
        for (JsonElement t : arr(offer, "tiers")) {
            JsonObject tier = copy(t.getAsJsonObject(), "items");
            JsonArray items = new JsonArray();
            for (JsonElement code : arr(t.getAsJsonObject(), "items")) items.add(productOut(productOf(shop, code.getAsString())));
            tier.add("items", items);
            tiers.add(tier);
        }
        o.add("tiers", tiers);
        o.add("badges", new JsonArray());
        o.add("images", obj("original", img("offer-" + offer.get("id")), "menu", img("offer-" + offer.get("id") + "-menu")));
        return o;
    }

    private JsonObject categoryOut(JsonObject shop, JsonObject c, boolean withItems) {
        JsonObject o = copy(c, "items", "offers", "categories");
        JsonArray items = new JsonArray(), offers = new JsonArray(), subs = new JsonArray();
        if (withItems) {
            for (JsonElement i : arr(c, "items")) items.add(productOut(i.getAsJsonObject()));
            for (JsonElement f : arr(c, "offers")) offers.add(offerOut(shop, f.getAsJsonObject()));
        }
        for (JsonElement s : arr(c, "categories")) subs.add(categoryOut(shop, s.getAsJsonObject(), withItems));
        o.add("items", items);
        o.add("offers", offers);
        o.add("categories", subs);
        o.addProperty("icon", img("cat-" + str(c, "category_slug")));
        return o;
    }

    /** category_slug: empty for the whole menu, "categories-only" for the tree without products, or one category's slug. */
    private JsonObject catalog(ApiStubServer.Req r) {
        JsonObject s = shopBy(r.p("shop_id"), r.p("slug"));
        if (s == null) return err("shop_not_found", "This shop does not exist.");
        String slug = r.p("category_slug");
        JsonArray cats = new JsonArray();
        if (slug == null || slug.isEmpty() || slug.equals("categories-only")) {
            for (JsonElement c : arr(s, "categories")) cats.add(categoryOut(s, c.getAsJsonObject(), slug == null || slug.isEmpty()));
        } else {
            categoriesOf(arr(s, "categories"), c -> {
                if (slug.equals(str(c, "category_slug"))) cats.add(categoryOut(s, c, true));
            });
            if (cats.size() == 0) return err("category_not_found", "This category does not exist.");
        }
        JsonArray discounts = new JsonArray();
        for (JsonElement d : arr(s, "discounts")) discounts.add(d);
        return ok(obj("menu", obj("categories", cats, "discounts", discounts), "meta", obj("banner_view", GAMIFICATION ? "shop_profile.ruby_banner" : null, "business_discounts", false)));
    }

    private JsonObject product(ApiStubServer.Req r) {
        JsonObject s = shopBy(r.p("shop_id"), null);
        JsonObject p = s == null ? null : productOf(s, r.p("item_code"));
        if (p == null) return err("product_not_found", "This product is not available.");
        return ok(productOut(p));
    }

    private JsonObject offer(ApiStubServer.Req r) {
        JsonObject s = shopBy(r.p("shop_id"), null);
        long id = lng(r.p("offer_id"), -1);
        JsonObject o = s == null ? null : offersOf(s).stream().filter(x -> x.get("id").getAsLong() == id).findFirst().orElse(null);
        if (o == null) return err("offer_not_found", "This offer is not available.");
        return ok(offerOut(s, o));
    }

    private JsonObject shopRatings(long id, ApiStubServer.Req r) {
        JsonObject s = shop(id);
        if (s == null) return err("shop_not_found", "This shop does not exist.");
        boolean chain = "true".equals(r.p("chain_mode")), commentsOnly = "true".equals(r.p("comment_only"));
        List<JsonObject> all = shopRatingList(x -> {
            JsonObject xs = shop(x.get("shop_id").getAsLong());
            return xs == s || (chain && s.has("chain") && s.get("chain").equals(xs.get("chain")));
        });
        JsonObject summary = obj("average", round(all.stream().mapToDouble(StubStore::overall).average().orElse(0)),
                "avg_delivery_time", round(all.stream().mapToDouble(x -> num(x, "delivery_time", 0)).average().orElse(0)),
                "avg_quality", round(all.stream().mapToDouble(x -> num(x, "quality", 0)).average().orElse(0)),
                "avg_service", round(all.stream().mapToDouble(x -> num(x, "service", 0)).average().orElse(0)),
                "ratings_comments", all.stream().filter(x -> !String.valueOf(str(x, "comment")).isEmpty()).count(),
                "ratings_without_comments", all.stream().filter(x -> String.valueOf(str(x, "comment")).isEmpty()).count());
        String[] stars = {"one", "two", "three", "four", "five"};
        for (int i = 0; i < 5; i++) {
            int n = i + 1;
            summary.addProperty(stars[i] + "_star_ratings", all.stream().filter(x -> Math.round(overall(x)) == n).count());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : all) if (!commentsOnly || !String.valueOf(str(x, "comment")).isEmpty()) list.add(x);
        JsonArray page = new JsonArray();
        int offset = (int) lng(r.p("offset"), 0), limit = (int) lng(r.p("limit"), 20);
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) page.add(ratingOut(list.get(i)));
        return ok(obj("ratings", page, "summary", summary));
    }

    private JsonObject ratingOut(JsonObject x) {
        JsonObject s = shop(x.get("shop_id").getAsLong());
        JsonObject u = x.has("user") ? user(x.get("user").getAsLong()) : null;
        return obj("id", x.has("order_id") ? x.get("order_id") : 0, "order_id", x.get("order_id"), "user_id", x.get("user"),
                "first_name", u != null ? u.get("first_name") : x.get("first_name"), "created", date(x.get("created").getAsLong()),
                "comment", x.get("comment"), "quality", x.get("quality"), "service", x.get("service"), "delivery_time", x.get("delivery_time"),
                "overall", Math.round(overall(x)), "overall_numeric", round(overall(x)), "can_be_edited", u != null, "approved", 1,
                "is_own_delivery", s.get("has_own_delivery"),
                "restaurant", obj("id", s.get("id"), "shop_id", s.get("id"), "name", s.get("title"), "address", s.get("street"),
                        "logo", img(str(s, "slug") + "-logo")));
    }

    private JsonObject ratingAnswers(int setSize) {
        String[][] sets = {{"Slow delivery", "Cold food", "Missing item", "Small portion"},
                {"Tasty", "On time", "Friendly rider", "Well packed"}, {"Excellent", "Super fast", "Best in town", "Will order again"}};
        JsonObject out = new JsonObject();
        String[] keys = {"average", "good", "very_good"};
        for (int i = 0; i < 3; i++) out.add(keys[i], el(List.of(sets[i]).subList(0, Math.min(sets[i].length, Math.max(1, setSize) * 2))));
        return ok(out);
    }

    private JsonArray categories(String slug) {
        Map<String, List<JsonObject>> by = new java.util.LinkedHashMap<>();
        for (JsonObject s : shops)
            for (JsonElement c : arr(s, "cuisines")) by.computeIfAbsent(c.getAsString(), k -> new ArrayList<>()).add(s);
        JsonArray out = new JsonArray();
        int i = 1;
        for (Map.Entry<String, List<JsonObject>> e : by.entrySet()) {
            String alias = e.getKey().toLowerCase(Locale.ROOT);
            if (slug == null || slug.equals(alias))
                out.add(obj("id", i, "name", e.getKey(), "slug", alias, "primary_alias", alias, "image", img("cuisine-" + alias),
                        "shops", shopInfoModels(e.getValue())));
            i++;
        }
        return out;
    }

    private JsonArray shopInfoModels(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject s : list) a.add(shopInfoModel(s, null, null, null));
        return a;
    }

    private JsonObject category(String slug) {
        JsonArray c = categories(slug.toLowerCase(Locale.ROOT));
        return c.size() == 0 ? err("category_not_found", "Unknown category.") : ok(obj("category", c.get(0)));
    }

    private List<JsonObject> nearShops(ApiStubServer.Req r) {
        Double lat = dbl(r.p("lat")), lon = dbl(r.p("lon"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : shops) if (lat == null || lon == null || serves(s, lat, lon)) out.add(s);
        return out;
    }

    private JsonObject autocomplete(ApiStubServer.Req r, JsonObject u) {
        String t = String.valueOf(r.p("terms")).toLowerCase(Locale.ROOT);
        Set<String> terms = new LinkedHashSet<>(), popular = new LinkedHashSet<>();
        JsonArray rs = new JsonArray();
        for (JsonObject s : nearShops(r)) {
            for (JsonElement c : arr(s, "cuisines")) {
                popular.add(c.getAsString());
                if (c.getAsString().toLowerCase(Locale.ROOT).startsWith(t)) terms.add(c.getAsString());
            }
            categoriesOf(arr(s, "categories"), c -> each(c, "items", p -> {
                if (str(p, "name").toLowerCase(Locale.ROOT).contains(t)) terms.add(str(p, "name"));
            }));
            if (str(s, "title").toLowerCase(Locale.ROOT).contains(t))
                rs.add(obj("id", s.get("id"), "slug", s.get("slug"), "title", s.get("title"), "logo", img(str(s, "slug") + "-logo"), "rank", rs.size() + 1));
        }
        return ok(obj("terms", new ArrayList<>(terms), "popular", new ArrayList<>(popular), "restaurants", rs));
    }

    private JsonObject search(ApiStubServer.Req r, JsonObject u) {
        String t = String.valueOf(r.p("terms")).toLowerCase(Locale.ROOT);
        List<JsonObject> hit = new ArrayList<>();
        JsonArray items = new JsonArray(), offers = new JsonArray();
        for (JsonObject s : nearShops(r)) {
            if (str(s, "title").toLowerCase(Locale.ROOT).contains(t) || arr(s, "cuisines").toString().toLowerCase(Locale.ROOT).contains(t)) hit.add(s);
            categoriesOf(arr(s, "categories"), c -> each(c, "items", p -> {
                if (str(p, "name").toLowerCase(Locale.ROOT).contains(t))
                    items.add(obj("item_code", p.get("code"), "title", p.get("name"), "description", p.get("description"), "price", p.get("price"),
                            "restaurant_id", s.get("id")));
            }));
            for (JsonObject o : offersOf(s))
                if (str(o, "title").toLowerCase(Locale.ROOT).contains(t))
                    offers.add(obj("id", o.get("id"), "title", o.get("title"), "description", o.get("description"), "price", o.get("price"),
                            "logo", img("offer-" + o.get("id")), "tag", "deal", "restaurant_id", s.get("id")));
        }
        return ok(obj("restaurants", restaurants(hit, dbl(r.p("lat")), dbl(r.p("lon")), u), "items", items, "offers", offers));
    }

    /**
     * Banners per view, from the user's state: home a card for an order on its way, the shop list one for each open
     * favourite shop, a shop "order again" for the user's last order there, checkout the coupon of the cart's shop,
     * the confirmation (fixed cards, not dismissible) a rating request for a delivered order not yet rated.
     */
    private JsonObject notifications(JsonObject b, JsonObject u) {
        JsonArray out = new JsonArray();
        String view = str(b, "view");
        String link = "donesicom://app.delivery.example";
        if ("home".equals(view) && u != null)
            for (JsonObject o : mine(orders, u)) {
                String state = trackingState(o);
                if (!state.equals("DELIVERED") && !state.equals("CANCELLED"))
                    out.add(banner("order-" + o.get("id"), "Your order is on its way", "Tap to follow it",
                            link + "/user/orders/tracking?id=" + o.get("id"), true, view));
            }
        if ("restaurant_listing".equals(view) && u != null)
            for (JsonElement id : arr(u, "favorites")) {
                JsonObject s = shop(id.getAsLong());
                if (s != null && bool(s, "is_open"))
                    out.add(banner("favourite-" + s.get("id"), str(s, "title") + " is open", "Order from your favourite",
                            link + "/restaurants/view?slug=" + str(s, "slug"), true, view));
            }
        if ("shop_profile".equals(view) && u != null) {
            long shopId = (long) num(b, "restaurant_id", -1);
            mine(orders, u).stream().filter(o -> o.get("shop").getAsLong() == shopId && !bool(o, "cancelled"))
                    .max(Comparator.comparingLong(o -> o.get("created").getAsLong()))
                    .ifPresent(o -> out.add(banner("reorder-" + o.get("id"), "Order again", "Your last order here",
                            link + "/user/orders/view?id=" + o.get("id"), true, view)));
        }
        if ("checkout".equals(view) && b.has("cart") && b.get("cart").isJsonObject()) {
            long shopId = (long) num(b.getAsJsonObject("cart"), "restaurant_id", -1);
            for (JsonElement c : seed.getAsJsonArray("coupons")) {
                JsonObject rule = c.getAsJsonObject();
                if (rule.has("shop_id") && rule.get("shop_id").getAsLong() == shopId)
                    out.add(banner("coupon-" + str(rule, "code"), "Use " + str(rule, "code"), str(rule, "description"),
                            link + "/restaurants/view?slug=" + str(shop(shopId), "slug"), true, view));
            }
        }
        if ("thankyou".equals(view) && u != null) {
            long orderId = (long) num(b, "order_id", -1);
            for (JsonObject o : mine(orders, u)) {
                if (o.get("id").getAsLong() == orderId || !trackingState(o).equals("DELIVERED")) continue;
                if (ratings.stream().anyMatch(x -> o.get("id").equals(x.get("order_id")))) continue;
                out.add(banner("rate-" + o.get("id"), "How was your last order?", "Rate " + str(shop(o.get("shop").getAsLong()), "title"),
                        link + "/user/orders/rating?id=" + o.get("id"), false, view));
                break;
            }
        }
        return ok(obj("notifications", out));
    }

    private JsonObject banner(String id, String title, String subtitle, String deeplink, boolean dismissible, String view) {
        return obj("id", id, "title", title, "subtitle", subtitle, "image", img("banner"), "background", "#FFFFFF",
                "deeplink", deeplink, "dismissible", dismissible, "meta", obj("view", view));
    }

    /**
     * Loyalty components where provisioning enables gamification: in the account menu a points banner (10 points an
     * order) whose tap opens a drawer with the points; in a shop a banner whose tap claims its points through a URL
     * fetch, the shop staying open.
     */
    private JsonObject components(JsonObject b, JsonObject u) {
        if (!GAMIFICATION || u == null) return ok(null);
        long points = 10 * mine(orders, u).stream().filter(o -> !bool(o, "cancelled")).count() + (long) num(u, "claimed_points", 0);
        String view = str(b, "view");
        if ("user_menu.side_banners".equals(view)) {
            JsonObject drawer = obj("type", "modal:1.0:component", "uuid", "points-drawer-" + uid(u), "attributes", obj("title", "Your points"),
                    "components", List.of(obj("type", "header:1.0:info", "uuid", "points-text-" + uid(u),
                            "attributes", obj("title", "You have " + points + " points", "subtitle", "Every order adds 10.", "mode", ""))));
            JsonObject banner = obj("type", "banner:1.0:gamification", "uuid", "points-banner-" + uid(u),
                    "attributes", obj("title", points + " points", "cover", img("points"), "points", points),
                    "events", obj("click", List.of(obj("$invoke_component", obj("component", drawer, "success", List.of(), "failure", List.of())))));
            return ok(obj("type", "view:1.0:component", "uuid", "user-menu-" + uid(u), "components", List.of(banner)));
        }
        if ("shop_profile.ruby_banner".equals(view)) {
            JsonObject data = b.has("data") && b.get("data").isJsonObject() ? b.getAsJsonObject("data") : new JsonObject();
            JsonObject s = shopBy(str(data, "shop_id"), str(data, "slug"));
            if (s == null) return err("shop_not_found", "This shop does not exist.");
            return ok(obj("type", "banner:1.0:notification", "uuid", "shop-points-" + s.get("id"),
                    "attributes", obj("title", "Collect 10 points", "subtitle", "Order from " + str(s, "title") + " and earn points", "icon", img("points")),
                    "events", obj("click", List.of(obj("$url_fetch", obj("url", "/v3/data/loyalty/claim?shop_id=" + s.get("id"),
                            "success", List.of(), "failure", List.of()))))));
        }
        return ok(null);
    }

    private JsonObject claim(JsonObject u, long shopId) {
        if (u == null) return authError();
        if (shop(shopId) == null) return err("shop_not_found", "This shop does not exist.");
        u.addProperty("claimed_points", (long) num(u, "claimed_points", 0) + 10);
        return ok(null);
    }

    private JsonObject udl(String path) {
        if (path == null || path.isEmpty()) return err("missing_fields", "path is required.");
        String p = path.replaceFirst("^https?://[^/]+", "");
        Matcher shop = Pattern.compile("/(?:restaurants|shops)/([\\w-]+)/?").matcher(p);
        String link = shop.matches() ? "/restaurants/view?slug=" + shop.group(1) : p.startsWith("/") ? p : "/" + p;
        return ok(obj("scheme", "donesicom", "deep_link", "donesicom://app.delivery.example" + link));
    }

    // ---------------------------------------------------------------- cart, prices, orders

    private static double unitPrice(JsonObject p, JsonArray materials) {
        double price = num(p, "price", 0);
        for (JsonElement t : arr(p, "tiers")) {
            int free = (int) num(t.getAsJsonObject(), "free_options", 0); // a tier's first free_options chosen options cost nothing
            for (JsonElement code : materials)
                for (JsonElement o : arr(t.getAsJsonObject(), "options"))
                    if (code.getAsString().equals(str(o.getAsJsonObject(), "code")) && free-- <= 0) price += num(o.getAsJsonObject(), "price", 0);
        }
        return price;
    }

    private static boolean validMaterials(JsonObject p, JsonArray materials) {
        for (JsonElement code : materials) {
            boolean found = false;
            for (JsonElement t : arr(p, "tiers"))
                for (JsonElement o : arr(t.getAsJsonObject(), "options"))
                    found |= code.getAsString().equals(str(o.getAsJsonObject(), "code")) && !bool(o.getAsJsonObject(), "shortage");
            if (!found) return false;
        }
        return true;
    }

    /** Prices one cart line; null when the product (or its option, or its offer line) is not available in the shop. */
    private static JsonObject line(JsonObject shop, JsonObject cp) {
        JsonObject p = productOf(shop, str(cp, "product_id"));
        if (p == null || bool(p, "shortage") || !validMaterials(p, arr(cp, "materials"))) return null;
        int qty = (int) num(cp, "quantity", 1);
        if (qty <= 0) return null;
        long offerLine = (long) num(cp, "offer", -1);
        double unit;
        if (offerLine > 0) {
            JsonObject offer = null;
            int parts = 0;
            for (JsonObject o : offersOf(shop))
                for (JsonElement t : arr(o, "tiers"))
                    if ((long) num(t.getAsJsonObject(), "offer_line", 0) == offerLine && arr(t.getAsJsonObject(), "items").contains(p.get("code"))) offer = o;
            if (offer == null) return null;
            for (JsonElement t : arr(offer, "tiers")) parts += (int) num(t.getAsJsonObject(), "quantity", 1);
            unit = num(offer, "price", 0) / parts + unitPrice(p, arr(cp, "materials")) - num(p, "price", 0);
        } else {
            unit = unitPrice(p, arr(cp, "materials"));
        }
        double full = unitPrice(p, arr(cp, "materials"));
        return obj("description", p.get("name"), "price", round(unit * qty), "full", round(full * qty), "product_id", p.get("code"),
                "quantity", qty, "uuid", cp.get("uuid"), "discount", round(Math.max(0, full - unit) * qty));
    }

    private JsonObject couponRule(String code) {
        for (JsonElement c : seed.getAsJsonArray("coupons"))
            if (code != null && code.equalsIgnoreCase(str(c.getAsJsonObject(), "code"))) return c.getAsJsonObject();
        return null;
    }

    private String couponError(JsonObject rule, long shopId, String payment) {
        if (rule == null) return "This coupon does not exist.";
        if (rule.has("shop_id") && rule.get("shop_id").getAsLong() != shopId) return "This coupon is not valid for this shop.";
        if (rule.has("payment") && (payment == null || !arr(rule, "payment").contains(new JsonPrimitive(payment))))
            return "This coupon needs a card payment.";
        return null;
    }

    private JsonObject coupon(String code, String shopId, String payment) {
        if (code == null || code.isEmpty()) return err("missing_fields", "coupon is required.");
        JsonObject rule = couponRule(code);
        String e = couponError(rule, lng(shopId, -1), payment);
        return e != null ? err("invalid_coupon", e) : ok(obj("discount", rule.get("discount")));
    }

    private static String transport(JsonObject cart) {
        JsonObject tm = cart.has("transport_method") && cart.get("transport_method").isJsonObject() ? cart.getAsJsonObject("transport_method") : null;
        String key = str(tm, "key");
        return key == null ? "delivery" : key;
    }

    /** The PriceBreakdown of a cart; invalid lines are left out of "items" and listed in "invalid". */
    private JsonObject price(JsonObject shop, JsonObject cart) {
        JsonArray items = new JsonArray(), invalid = new JsonArray();
        double cost = 0, full = 0;
        for (JsonElement e : arr(cart, "products")) {
            if (!e.isJsonObject()) continue;
            JsonObject l = line(shop, e.getAsJsonObject());
            if (l == null) {
                invalid.add(e.getAsJsonObject().get("uuid"));
                continue;
            }
            cost += num(l, "price", 0);
            full += num(l, "full", 0);
            l.remove("full");
            items.add(l);
        }
        boolean takeaway = transport(cart).equals("takeaway");
        double delivery = takeaway || items.size() == 0 ? 0 : num(shop, "delivery_cost", 0);
        double discount = 0;
        String discountText = null;
        for (JsonElement id : arr(cart, "discount"))
            for (JsonElement d : arr(shop, "discounts")) {
                JsonObject dd = d.getAsJsonObject();
                if (!id.isJsonNull() && id.getAsString().equals(str(dd, "id")) && (!"pickup".equals(str(dd, "mode")) || takeaway)) {
                    discount += "percentage".equals(str(dd, "type")) ? cost * num(dd, "amount", 0) / 100 : num(dd, "amount", 0);
                    discountText = str(dd, "title");
                }
            }
        double couponDiscount = 0;
        String payment = str(cart, "payment_method");
        for (JsonElement c : arr(cart, "coupons")) {
            JsonObject rule = c.isJsonNull() ? null : couponRule(c.getAsString());
            if (couponError(rule, shop.get("id").getAsLong(), payment) == null) couponDiscount += num(rule, "discount", 0);
        }
        couponDiscount = Math.min(couponDiscount, cost - discount);
        JsonObject csr = cart.has("csr") && cart.get("csr").isJsonObject() ? cart.getAsJsonObject("csr") : null;
        double donation = num(csr, "amount", 0);
        return obj("items", items, "invalid", invalid, "products_cost", round(cost), "delivery_cost", round(delivery),
                "discount", discountText == null ? null : obj("description", discountText, "price", round(discount)),
                "coupon_discount", round(couponDiscount), "minimum_charge", round(Math.max(0, num(shop, "minimum_order", 0) - cost)),
                "bags", obj("count", 0, "amount", 0), "price_without_discount", round(full + delivery + donation),
                "price", round(Math.max(0, cost - discount - couponDiscount) + delivery + donation));
    }

    private JsonObject deliveryMethods(JsonObject cart) {
        JsonObject s = shop((long) num(cart, "restaurant_id", -1));
        if (s == null) return err("shop_not_found", "This shop does not exist.");
        JsonArray methods = new JsonArray();
        String selected = null;
        for (String key : new String[]{"delivery", "takeaway"}) {
            if (!bool(s, key.equals("delivery") ? "has_delivery" : "has_pickup")) continue;
            String name = key.equals("delivery") ? "Delivery" : "Take-away";
            int eta = (int) num(s, "delivery_eta", 30) / (key.equals("delivery") ? 1 : 2);
            JsonArray options = new JsonArray();
            options.add(obj("key", key, "value", "asap", "title", "As soon as possible", "subtitle", eta + " min", "visible", true, "enabled", bool(s, "is_open")));
            long slot = (System.currentTimeMillis() / 1800000 + 2) * 1800000;
            for (int i = 0; i < 4; i++, slot += 1800000) {
                String t = new SimpleDateFormat("HH:mm", Locale.US).format(new Date(slot));
                options.add(obj("key", key, "value", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(slot)), "title", t,
                        "subtitle", "", "visible", true, "enabled", true));
            }
            JsonObject tm = cart.has("transport_method") && cart.get("transport_method").isJsonObject() ? cart.getAsJsonObject("transport_method") : null;
            JsonElement chosen = options.get(0);
            for (JsonElement o : options)
                if (key.equals(str(tm, "key")) && str(o.getAsJsonObject(), "value").equals(str(tm, "value"))) chosen = o;
            methods.add(obj("selected", obj("option", chosen, "short_name", name, "name", name, "subtitle", eta + " min", "enabled", true,
                    "view", key.equals("delivery") ? "standard" : "static_map"), "slots", List.of(obj("title", "Today", "options", options)),
                    "header_title", name, "slots_title", "Choose a time"));
            if (selected == null || key.equals(transport(cart))) selected = key;
        }
        return ok(obj("delivery_methods", methods, "selected", selected));
    }

    private JsonObject validate(JsonObject cart) {
        JsonObject s = shop((long) num(cart, "restaurant_id", -1));
        if (s == null) return err("shop_not_found", "This shop does not exist.");
        JsonObject p = price(s, cart);
        p.remove("invalid");
        return ok(p);
    }

    private JsonObject productPrice(long shopId, JsonElement body) {
        JsonObject s = shop(shopId);
        if (s == null) return err("shop_not_found", "This shop does not exist.");
        if (body == null || !body.isJsonArray()) return err("missing_fields", "A list of products is required.");
        double total = 0;
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject l = e.isJsonObject() ? line(s, e.getAsJsonObject()) : null;
            if (l == null) return err("invalid_items", "A product is not available.");
            total += num(l, "price", 0);
        }
        return ok(obj("price_without_discount", round(total)));
    }

    private JsonObject newOrder(JsonObject u, JsonObject shop, JsonObject cart, JsonObject price, String platform) {
        JsonObject o = obj("id", id(), "user", uid(u), "shop", shop.get("id"), "cart", cart, "price", price, "created", System.currentTimeMillis(),
                "platform", platform == null ? "android" : platform, "cancelled", false, "is_favorite", false);
        orders.add(o);
        return o;
    }

    private JsonObject submit(JsonObject u, ApiStubServer.Req r) {
        JsonObject cart = r.body();
        JsonObject s = shop((long) num(cart, "restaurant_id", -1));
        if (s == null) return err("shop_not_found", "This shop does not exist.");
        if (!bool(s, "is_open")) return err("restaurant_is_closed", str(s, "title") + " is closed right now.");
        if (arr(cart, "products").size() == 0) return err("empty_cart", "Your cart is empty.");
        JsonObject price = price(s, cart);
        if (price.getAsJsonArray("invalid").size() > 0) {
            JsonObject e = err("invalid_items", "Some products are no longer available.");
            e.add("error_data", obj("items", price.get("invalid")));
            return e;
        }
        price.remove("invalid");
        boolean takeaway = transport(cart).equals("takeaway");
        if (!takeaway) {
            double lat, lon;
            long addressId = (long) num(cart, "address_id", 0);
            JsonObject a = mine(addresses, u).stream().filter(x -> x.get("id").getAsLong() == addressId).findFirst().orElse(null);
            JsonObject coords = cart.has("coordinates") && cart.get("coordinates").isJsonObject() ? cart.getAsJsonObject("coordinates") : null;
            if (a != null) {
                lat = num(a, "latitude", 0);
                lon = num(a, "longitude", 0);
            } else if (coords != null) {
                lat = num(coords, "latitude", 0);
                lon = num(coords, "longitude", 0);
            } else return err("invalid_address", "Choose a delivery address.");
            if (!serves(s, lat, lon)) return err("address_not_served", str(s, "title") + " does not deliver to this address.");
            if (num(price, "minimum_charge", 0) > 0)
                return err("minimum_order", "The minimum order is " + num(s, "minimum_order", 0) + ".");
        }
        if (str(u, "cellphone") == null || !bool(u, "verified")) return err("mobile_not_validated", "Please confirm your mobile number.");
        String pay = str(cart, "payment_method"), token = str(cart, "payment_token");
        boolean payOk = "cash".equals(pay) ? bool(s, "has_cash_on_delivery")
                : "creditcard".equals(pay) || "piraeus.creditcard".equals(pay) ? bool(s, "has_credit") && hasMethod(cards, u, token)
                : "paypal.vault".equals(pay) ? hasMethod(paypal, u, token)
                : "paypal".equals(pay) && token != null && !token.isEmpty();
        if (!payOk) return err("invalid_payment_method", "Choose another payment method.");
        boolean card = "creditcard".equals(pay) || "piraeus.creditcard".equals(pay);
        if (card && mine(cards, u).stream().anyMatch(x -> (token.equals(str(x, "id")) || token.equals(str(x, "hashcode"))) && bool(x, "needs_3ds")) && !scaPassed.remove(token)) {
            String ticket = "s" + id();
            scaTickets.put(ticket, token);
            JsonObject redirect = ok(obj("order_id", null, "redirect", server.baseUrl() + "ext/piraeus/sca/" + ticket, "information", price));
            redirect.addProperty("error_code", "redirect");
            return redirect;
        }
        JsonObject o = newOrder(u, s, cart, price, r.platform);
        return ok(obj("order_id", o.get("id"), "redirect", null, "information", price));
    }

    private JsonObject ownOrder(JsonObject u, long id) {
        return mine(orders, u).stream().filter(o -> o.get("id").getAsLong() == id).findFirst().orElse(null);
    }

    private static long ageS(JsonObject o) {
        return (System.currentTimeMillis() - o.get("created").getAsLong()) / 1000;
    }

    /** Orders move on with time: received, preparing after 10 s, picked up after 30 s, arriving after 60 s, delivered after 90 s. */
    private String trackingState(JsonObject o) {
        if (bool(o, "cancelled")) return "CANCELLED";
        long age = ageS(o);
        boolean takeaway = transport(o.getAsJsonObject("cart")).equals("takeaway");
        if (age < 10) return "RECEIVED";
        if (age < 30) return "PREPARING";
        if (takeaway) return age < 90 ? "READY_FOR_DELIVERY" : "DELIVERED";
        return age < 60 ? "PICKED_UP" : age < 90 ? "ARRIVING_SOON" : "DELIVERED";
    }

    private JsonObject status(JsonObject u, long id) {
        JsonObject o = ownOrder(u, id);
        if (o == null) return err("order_not_found", "Unknown order.");
        JsonObject s = shop(o.get("shop").getAsLong());
        long created = o.get("created").getAsLong();
        String st = bool(o, "cancelled") ? "cancelled" : ageS(o) < 10 ? "submitted" : "accepted";
        String msg = st.equals("cancelled") ? "Your order was cancelled." : st.equals("submitted") ? "Waiting for " + str(s, "title") + " to accept."
                : str(s, "title") + " accepted your order.";
        return ok(obj("cancellation_window", created / 1000 + CANCEL_WINDOW_S, "delivery_time", s.get("delivery_eta"), "description", msg,
                "message", msg, "status", st, "time", date(created + (long) num(s, "delivery_eta", 30) * 60000)));
    }

    private JsonObject tracking(JsonObject u, long id) {
        JsonObject o = ownOrder(u, id);
        if (o == null) return err("order_not_found", "Unknown order.");
        JsonObject s = shop(o.get("shop").getAsLong());
        String state = trackingState(o);
        JsonObject rider = null;
        JsonObject a = deliveryAddress(u, o);
        if ((state.equals("PICKED_UP") || state.equals("ARRIVING_SOON")) && a != null) {
            double f = Math.min(1, (ageS(o) - 30) / 60.0);
            rider = obj("latitude", num(s, "latitude", 0) + f * (num(a, "latitude", 0) - num(s, "latitude", 0)),
                    "longitude", num(s, "longitude", 0) + f * (num(a, "longitude", 0) - num(s, "longitude", 0)));
        }
        long left = Math.max(0, (90 - ageS(o)) / 60 + 1);
        return ok(obj("tracking", obj("state", state, "view", "grid".equals(str(s, "view")) ? "own_delivery_groceries" : "own_delivery",
                "delivery_information", state.equals("DELIVERED") || state.equals("CANCELLED") ? "" : "In about " + left + " min",
                "meta", obj("rider", rider))));
    }

    private JsonObject cancel(JsonObject u, long id) {
        JsonObject o = ownOrder(u, id);
        if (o == null) return err("order_not_found", "Unknown order.");
        if (bool(o, "cancelled")) return err("already_cancelled", "This order is already cancelled.");
        if (ageS(o) > CANCEL_WINDOW_S) return err("cancel_not_allowed", "This order can no longer be cancelled.");
        o.addProperty("cancelled", true);
        return ok(null);
    }

    private JsonObject deliveryAddress(JsonObject u, JsonObject o) {
        JsonObject cart = o.getAsJsonObject("cart");
        long aid = (long) num(cart, "address_id", 0);
        JsonObject a = addresses.stream().filter(x -> x.get("id").getAsLong() == aid).findFirst().orElse(null);
        if (a == null && cart.has("coordinates") && cart.get("coordinates").isJsonObject()) a = cart.getAsJsonObject("coordinates");
        return a;
    }

    private static String paymentType(String method) {
        return method == null || method.equals("cash") ? "cash" : method.startsWith("paypal") ? "paypal" : "credit_card";
    }

    private JsonObject userOrder(JsonObject u, JsonObject o) {
        JsonObject s = shop(o.get("shop").getAsLong()), cart = o.getAsJsonObject("cart"), price = o.getAsJsonObject("price");
        JsonObject rating = ratings.stream().filter(x -> o.get("id").equals(x.get("order_id"))).findFirst().orElse(null);
        String state = trackingState(o);
        JsonArray products = new JsonArray();
        for (JsonElement e : arr(cart, "products")) {
            JsonObject cp = e.getAsJsonObject(), p = productOf(s, str(cp, "product_id"));
            if (p == null) continue;
            List<String> names = new ArrayList<>();
            for (JsonElement m : arr(cp, "materials"))
                for (JsonElement t : arr(p, "tiers"))
                    for (JsonElement op : arr(t.getAsJsonObject(), "options"))
                        if (m.getAsString().equals(str(op.getAsJsonObject(), "code"))) names.add(str(op.getAsJsonObject(), "name"));
            JsonObject l = line(s, cp);
            int qty = (int) num(cp, "quantity", 1);
            products.add(obj("item_code", p.get("code"), "name", p.get("name"), "quantity", qty, "comment", cp.get("comment"),
                    "customisation", String.join(", ", names), "in_shortage", bool(p, "shortage"), "is_offer", num(cp, "offer", -1) > 0,
                    "offer_bundle", 0, "unit_price", l == null ? 0 : round(num(l, "price", 0) / qty),
                    "full_price", round(unitPrice(p, arr(cp, "materials")))));
        }
        JsonObject a = deliveryAddress(u, o);
        JsonObject area = a == null ? null : nearestArea(num(a, "latitude", 0), num(a, "longitude", 0));
        String key = transport(cart);
        List<String> coupons = new ArrayList<>();
        for (JsonElement c : arr(cart, "coupons")) if (!c.isJsonNull()) coupons.add(c.getAsString());
        return obj("id", o.get("id"), "price", price.get("price"), "platform", o.get("platform"), "can_be_rated", state.equals("DELIVERED") && rating == null,
                "is_own_delivery", s.get("has_own_delivery"), "tracking_state", state, "is_pickup", key.equals("takeaway"),
                "is_favorite", o.get("is_favorite"), "is_rated", rating != null, "is_open", s.get("is_open"),
                "submission_date", date(o.get("created").getAsLong()), "delivery_time", s.get("delivery_eta"),
                "payment_type", paymentType(str(cart, "payment_method")),
                "restaurant", obj("id", s.get("id"), "name", s.get("title"), "address", s.get("street"), "logo", img(str(s, "slug") + "-logo"),
                        "phone", s.get("workphone"), "customer_care_phone", s.get("customer_care_phone"), "tags", s.get("tags"),
                        "latitude", s.get("latitude"), "longitude", s.get("longitude"), "static_map_url", img(str(s, "slug") + "-map"),
                        "vertical", obj("view", s.get("view"))),
                "products", products, "bags", price.get("bags"), "contact_phone", u.get("cellphone"), "tip", 0,
                "delivery_address", a == null ? null : obj("id", a.has("id") ? a.get("id").getAsString() : null, "street",
                        a.has("street") ? str(a, "street") + (a.has("street_number") ? " " + str(a, "street_number") : "") : null,
                        "floor", a.get("floor"), "zip", a.get("zip"), "city", area.get("city"), "area", area.get("area"),
                        "latitude", a.get("latitude"), "longtitude", a.get("longitude")),
                "rating", rating == null ? null : ratingOut(rating),
                "transport_method", obj("key", key, "value", "asap", "title", key.equals("takeaway") ? "Take-away" : "Delivery", "visible", true, "enabled", true),
                "coupon", coupons.isEmpty() ? null : obj("description", String.join(", ", coupons)));
    }

    private JsonObject order(JsonObject u, long id) {
        JsonObject o = ownOrder(u, id);
        return o == null ? err("order_not_found", "Unknown order.") : ok(userOrder(u, o));
    }

    private JsonArray page(JsonObject u, List<JsonObject> list, ApiStubServer.Req r) {
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("created").getAsLong()).reversed());
        int offset = (int) lng(r.p("offset"), 0), limit = (int) lng(r.p("limit"), 1000);
        JsonArray out = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) out.add(userOrder(u, list.get(i)));
        return out;
    }

    /** History; with mode=reorder only orders of open shops that serve lat/lon. */
    private JsonObject history(JsonObject u, ApiStubServer.Req r) {
        List<JsonObject> list = mine(orders, u);
        if ("reorder".equals(r.p("mode"))) {
            Double lat = dbl(r.p("lat")), lon = dbl(r.p("lon"));
            list.removeIf(o -> {
                JsonObject s = shop(o.get("shop").getAsLong());
                return bool(o, "cancelled") || !bool(s, "is_open") || (lat != null && lon != null && !serves(s, lat, lon));
            });
        }
        return ok(page(u, list, r));
    }

    private JsonObject shopOrders(JsonObject u, ApiStubServer.Req r) {
        JsonObject s = shopBy(r.p("restaurant_id"), r.p("slug"));
        if (s == null) return err("shop_not_found", "This shop does not exist.");
        List<JsonObject> list = mine(orders, u);
        list.removeIf(o -> o.get("shop").getAsLong() != s.get("id").getAsLong() || bool(o, "cancelled"));
        return ok(page(u, list, r));
    }

    private JsonObject favouriteOrders(JsonObject u, ApiStubServer.Req r) {
        List<JsonObject> list = mine(orders, u);
        list.removeIf(o -> !bool(o, "is_favorite"));
        return ok(page(u, list, r));
    }

    private JsonObject recents(JsonObject u, String shopId) {
        JsonArray out = new JsonArray();
        for (JsonObject o : mine(orders, u)) {
            if (ageS(o) > 86400 || (shopId != null && o.get("shop").getAsLong() != lng(shopId, -1))) continue;
            JsonObject s = shop(o.get("shop").getAsLong());
            out.add(obj("id", o.get("id"), "restaurant", obj("id", s.get("id"), "name", s.get("title")),
                    "status", bool(o, "cancelled") ? "cancelled" : ageS(o) < 10 ? "submitted" : "accepted"));
        }
        return ok(out);
    }

    private JsonObject reorder(JsonObject u, long id) {
        JsonObject o = ownOrder(u, id);
        if (o == null) return err("order_not_found", "Unknown order.");
        JsonObject cart = o.getAsJsonObject("cart"), s = shop(o.get("shop").getAsLong());
        JsonArray products = new JsonArray();
        for (JsonElement e : arr(cart, "products")) {
            JsonObject cp = e.getAsJsonObject(), p = productOf(s, str(cp, "product_id")), l = line(s, cp);
            long offerLine = (long) num(cp, "offer", -1);
            Long offerId = null;
            for (JsonObject of : offersOf(s))
                for (JsonElement t : arr(of, "tiers")) if ((long) num(t.getAsJsonObject(), "offer_line", 0) == offerLine) offerId = of.get("id").getAsLong();
            products.add(obj("product_id", cp.get("product_id"), "materials", arr(cp, "materials"), "quantity", (int) num(cp, "quantity", 1),
                    "offer", offerLine > 0 ? offerLine : null, "offer_id", offerId, "offer_bundle", offerId == null ? null : 1,
                    "name", p == null ? null : p.get("name"), "comment", cp.get("comment"),
                    "price", l == null ? null : round(num(l, "price", 0) / num(l, "quantity", 1)), "total", l == null ? null : l.get("price"),
                    "is_valid", l != null && bool(s, "is_open")));
        }
        return ok(obj("address_id", (long) num(cart, "address_id", 0), "amount", o.getAsJsonObject("price").get("price"),
                "coupons", arr(cart, "coupons"), "created", o.get("created").getAsLong() / 1000, "delivery_type", transport(cart),
                "discount", arr(cart, "discount"), "payment_method", cart.get("payment_method"), "payment_token", cart.get("payment_token"),
                "products", products, "restaurant_id", s.get("id"), "user_id", uid(u)));
    }

    private JsonArray favourites(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : arr(u, "favorites")) if (shop(id.getAsLong()) != null) list.add(shop(id.getAsLong()));
        return restaurants(list, null, null, u);
    }

    private JsonObject setFavourite(JsonObject u, long shopId, JsonObject b) {
        if (shop(shopId) == null) return err("shop_not_found", "This shop does not exist.");
        String action = str(b, "favorite_action");
        JsonArray fav = arr(u, "favorites");
        fav.remove(new JsonPrimitive(shopId));
        if ("add".equals(action)) fav.add(shopId);
        else if (!"remove".equals(action)) return err("missing_fields", "favorite_action must be add or remove.");
        u.add("favorites", fav);
        return ok(null);
    }

    private JsonObject setFavouriteOrder(JsonObject u, long id, JsonObject b) {
        JsonObject o = ownOrder(u, id);
        if (o == null) return err("order_not_found", "Unknown order.");
        String action = str(b, "favorite_action");
        if (!"add".equals(action) && !"remove".equals(action)) return err("missing_fields", "favorite_action must be add or remove.");
        o.addProperty("is_favorite", "add".equals(action));
        return ok(null);
    }

    private JsonObject rate(JsonObject u, long id, JsonObject b) {
        JsonObject o = ownOrder(u, id);
        if (o == null) return err("order_not_found", "Unknown order.");
        if ("remove".equals(str(b, "action"))) {
            ratings.removeIf(x -> o.get("id").equals(x.get("order_id")));
            return ok(null);
        }
        for (String k : new String[]{"quality", "service", "delivery_time"}) {
            double v = num(b, k, 0);
            if (v < 1 || v > 5) return err("invalid_rating", k + " must be from 1 to 5.");
        }
        if (!trackingState(o).equals("DELIVERED")) return err("rating_not_allowed", "Only delivered orders can be rated.");
        ratings.removeIf(x -> o.get("id").equals(x.get("order_id")));
        ratings.add(obj("shop_id", o.get("shop"), "order_id", o.get("id"), "user", uid(u), "quality", Math.round(num(b, "quality", 0)),
                "service", Math.round(num(b, "service", 0)), "delivery_time", Math.round(num(b, "delivery_time", 0)),
                "comment", str(b, "comment") == null ? "" : str(b, "comment"), "created", System.currentTimeMillis()));
        return ok(null);
    }

    private JsonObject myRatings(JsonObject u, ApiStubServer.Req r) {
        List<JsonObject> list = shopRatingList(x -> x.has("user") && x.get("user").getAsLong() == uid(u));
        int offset = (int) lng(r.p("offset"), 0), limit = (int) lng(r.p("limit"), 1000);
        JsonArray out = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) out.add(ratingOut(list.get(i)));
        return ok(out);
    }

    // ---------------------------------------------------------------- payment methods and piñata

    private static JsonArray methods(List<JsonObject> list, JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonObject x : mine(list, u)) out.add(copy(x, "user"));
        return out;
    }

    private static boolean hasMethod(List<JsonObject> list, JsonObject u, String token) {
        return token != null && mine(list, u).stream().anyMatch(x -> token.equals(str(x, "id")) || token.equals(str(x, "hashcode")));
    }

    private JsonObject deleteMethod(List<JsonObject> list, JsonObject u, String token) {
        if (token == null || token.isEmpty()) return err("missing_fields", "token is required.");
        boolean removed = list.removeIf(x -> owned(x, u) && (token.equals(str(x, "id")) || token.equals(str(x, "hashcode"))));
        return removed ? ok(null) : err("payment_method_not_found", "Unknown payment method.");
    }

    /** The bank's 3-D Secure page: opening it passes the check for the card it was issued for; the next submit with it goes through. */
    private ApiStubServer.Raw scaPage(String ticket) {
        String token = scaTickets.remove(ticket);
        if (token != null) scaPassed.add(token);
        JsonObject event = obj("status", token != null ? "success" : "error", "data", obj("action", obj("type", "action",
                "uri", token != null ? "app:submit_order" : "app:dismiss")));
        String html = "<html><body><p>Card verification</p><script>window.Android && window.Android.onEvent('"
                + GSON.toJson(event).replace("\\", "\\\\").replace("'", "\\'") + "');</script></body></html>";
        return new ApiStubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject cardTicket(JsonObject u) {
        String ticket = "t" + id();
        cardTickets.put(ticket, uid(u));
        return ok(obj("ticketUrl", server.baseUrl() + "ext/piraeus/ticket/" + ticket));
    }

    /** The bank's card page: a ticket adds one card and tells the app through window.Android.onEvent. */
    private ApiStubServer.Raw cardPage(String ticket) {
        Long userId = cardTickets.remove(ticket);
        JsonObject event;
        if (userId == null) {
            event = obj("status", "expire", "action", "EXPIRE");
        } else {
            JsonObject u = user(userId);
            long n = id();
            JsonObject card = obj("id", "c" + n, "user", uid(u), "card_number", "**** **** **** " + (1000 + n % 9000),
                    "expiration_date", "12/30", "card_type", "mastercard", "is_default", mine(cards, u).isEmpty(), "hashcode", "tok-c" + n);
            cards.add(card);
            event = obj("status", "success", "action", "SUCCESS", "data", copy(card, "user"));
        }
        String html = "<html><body><p>Card page</p><script>window.Android && window.Android.onEvent('"
                + GSON.toJson(event).replace("\\", "\\\\").replace("'", "\\'") + "');</script></body></html>";
        return new ApiStubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject addPayPal(JsonObject u, String nonce) {
        if (nonce == null || nonce.isEmpty()) return err("missing_fields", "nonce is required.");
        JsonObject account = braintree.redeem(nonce, uid(u));
        if (account == null || !bool(account, "billing")) return err("invalid_nonce", "This PayPal account could not be linked.");
        long n = id();
        paypal.add(obj("id", "pp" + n, "user", uid(u), "hashcode", "tok-pp" + n, "email", account.get("email"), "is_active", true));
        return ok(null);
    }

    /**
     * A logged-in user gets one piñata: the open shops around lat/lon, for five minutes, until rejected; once one offer is
     * accepted its reservation reads "accepted".
     */
    private JsonObject pinata(JsonObject u, Double lat, Double lon) {
        if (lat == null || lon == null) return err("missing_fields", "lat and lon are required.");
        JsonObject p = pinatas.computeIfAbsent(uid(u), k -> obj("offer_id", id(), "created", System.currentTimeMillis(), "answered", false));
        long left = 300 - ageS(p);
        JsonArray offers = new JsonArray();
        if (!bool(p, "answered") && left > 0)
            for (JsonObject s : shops)
                if (bool(s, "is_open") && serves(s, lat, lon)) {
                    JsonObject r = restaurant(s, lat, lon, u);
                    long code = 1000 + s.get("id").getAsLong();
                    String status = String.valueOf(code).equals(str(p, "accepted")) ? "accepted" : "Reserved for you";
                    offers.add(obj("reservation", obj("status_text", status, "status", 1, "code", code, "rank", offers.size() + 1),
                            "restaurant", obj("id", s.get("id"), "title", s.get("title"), "logo", r.get("logo"), "cover", r.get("cover"),
                                    "cuisines", s.get("cuisines"), "rating", r.get("average_rating"), "rating_total", r.get("num_ratings"),
                                    "delivery_time", s.get("delivery_eta"), "minimum_order", s.get("minimum_order"), "tags", s.get("tags"))));
                }
        // The app counts the remaining time down in milliseconds (PinataManager.startTimer).
        return ok(obj("has_offers", offers.size() > 0, "offer_id", p.get("offer_id"), "remaining_time", Math.max(0, left) * 1000,
                "actual_remaining_time", Math.max(0, left) * 1000, "offers", offers,
                "tiers", List.of(obj("threshold", 10, "offer", 5, "discount", 5.0, "visible", true), obj("threshold", 20, "offer", 15, "discount", 15.0, "visible", true))));
    }

    private JsonObject pinataAnswer(JsonObject u, long offerId, String code, boolean accept) {
        JsonObject p = pinatas.get(uid(u));
        if (p == null || p.get("offer_id").getAsLong() != offerId) return err("offer_not_found", "This offer does not exist.");
        if (bool(p, "answered") || ageS(p) > 300) return err("offer_expired", "This offer has expired.");
        if (accept && (code == null || shops.stream().noneMatch(s -> String.valueOf(1000 + s.get("id").getAsLong()).equals(code))))
            return err("invalid_reservation", "Unknown reservation code.");
        if (accept) p.addProperty("accepted", code);
        else p.addProperty("answered", true);
        return accept ? ok(obj("message", "Offer accepted", "accepted", true)) : ok(obj("message", "Offer rejected", "rejected", true));
    }
}
