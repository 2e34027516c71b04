/*
 * Stand-in for the app's delivery backend (the Retrofit API at https://api-{rs,ba,me}.shop.example/api/v1/ and its
 * root-absolute /v2, /v3 and /api/v1/ext routes). A small HTTP server on 127.0.0.1 that answers every endpoint of the
 * app's Retrofit interfaces in the app's envelope (status, error_code, error_data, message, data, provisioning),
 * computing each reply from the request and the in-memory data in StubStore. Test-side code, not part of the app.
 */
package com.donesi.smart.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class ApiStubServer {

    private final HttpServer http;
    private final StubStore store;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private ApiStubServer(HttpServer http) {
        this.http = http;
        this.store = new StubStore(this);
    }

    /** Starts the server on 127.0.0.1 with a free port. */
    public static ApiStubServer start() {
        return start(0);
    }

    public static ApiStubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ApiStubServer server = new ApiStubServer(http);
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "api-stub");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's base URL for this server: http://127.0.0.1:PORT/api/v1/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/v1/";
    }

    /** Each request received so far, as "METHOD path?query", the path without /api/v1. */
    public List<String> requests() {
        return requests;
    }

    /** What the stand-in holds now (users, addresses, cards, paypal, orders, ratings, sessions), as JSON. */
    public JsonObject state() {
        return store.snapshot();
    }

    /** What the shop does on its side: marks a product of its menu sold out, or back in stock. */
    public void setShortage(long shopId, String productCode, boolean shortage) {
        store.setShortage(shopId, productCode, shortage);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        ApiStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    /** One request: path without /api/v1 for relative routes, query, form fields and JSON body. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        JsonElement json;
        String session;
        String lang;
        String platform;

        String p(String key) {
            String v = query.get(key);
            return v != null ? v : form.get(key);
        }

        JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }
    }

    /** A non-JSON reply (card page, images). */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        path = path.replaceAll("/+$", "");
        if (path.startsWith("/api/v1")) path = path.substring("/api/v1".length());
        r.path = URLDecoder.decode(path, StandardCharsets.UTF_8);
        parseForm(ex.getRequestURI().getRawQuery(), r.query);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        r.session = ex.getRequestHeaders().getFirst("X-core-session-id");
        r.platform = ex.getRequestHeaders().getFirst("X-core-platform");
        r.lang = r.query.getOrDefault("lang", "en");
        String query = ex.getRequestURI().getRawQuery();
        requests.add(r.method + " " + r.path + (query == null ? "" : "?" + URLDecoder.decode(query, StandardCharsets.UTF_8)));
        int code = 200;
        Object out;
        try {
            if (type.contains("json") || body.startsWith("{") || body.startsWith("[")) {
                if (!body.isEmpty()) r.json = JsonParser.parseString(body);
            } else {
                parseForm(body, r.form);
            }
            out = store.route(r);
            if (out == null) {
                code = 404;
                out = StubStore.err("not_found", "No endpoint " + r.method + " " + ex.getRequestURI().getPath());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = StubStore.err("server_error", String.valueOf(e.getMessage()));
        }
        byte[] bytes;
        if (out instanceof Raw) {
            ex.getResponseHeaders().set("Content-Type", ((Raw) out).type);
            bytes = ((Raw) out).bytes;
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            bytes = StubStore.GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }
}
