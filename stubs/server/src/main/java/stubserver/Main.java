// Stand-in server for this app: replaces the shop's Shopify Storefront API and the app's backend,
// which can't be had here. Entry point: binds loopback port 80 (HTTP) and 443 (HTTPS, PKCS12 keystore) and
// dispatches each request on its Host header to the shop (ShopSite) or to the app's backend (Backend).
// Usage: java -jar stub-server.jar --keystore server.p12 [--storepass changeit] [--http-port 80] [--https-port 443] [--data shop.json]
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.Executors;
import javax.net.ssl.*;

public final class Main {
    static final Gson JSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final int MAX_BODY = 1 << 20;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Map<String, String> opt = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        String keystore = opt.get("keystore");
        if (keystore == null || !Files.isReadable(Path.of(keystore)))
            throw new IllegalArgumentException("--keystore PATH (a PKCS12 file; start.sh makes target/tls/server.p12) is required");

        Store store = Store.load(opt.containsKey("data") ? Path.of(opt.get("data")) : null);
        ShopSite shop = new ShopSite(store, new Graph(store));
        Backend backend = new Backend(store);
        String shopHost = store.data.shop().domain();
        Set<String> backendHosts = Set.copyOf(store.data.backendHosts());
        HttpHandler root = x -> {
            try {
                String host = host(x);
                if (host.equals(shopHost)) shop.handle(x);
                else if (backendHosts.contains(host)) backend.handle(x);
                else send(x, 404, "text/plain", "Unknown host: " + host);
            } catch (Throwable t) {
                t.printStackTrace();
                try { send(x, 500, "text/plain", "Internal error"); } catch (IOException | RuntimeException ignored) { /* already answered */ }
            } finally {
                x.close();
            }
        };

        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, Integer.parseInt(opt.getOrDefault("http-port", "80"))), 128);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, Integer.parseInt(opt.getOrDefault("https-port", "443"))), 128);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl(Path.of(keystore), opt.getOrDefault("storepass", "changeit").toCharArray())));
        var pool = Executors.newCachedThreadPool();
        for (HttpServer server : List.of(http, https)) {
            server.createContext("/", root);
            server.setExecutor(pool);
            server.start();
        }
        System.out.println(Instant.now() + " stub server up: http " + http.getAddress() + ", https " + https.getAddress()
                + "; shop " + shopHost + ", backend " + backendHosts);
    }

    private static SSLContext ssl(Path keystore, char[] pass) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** The Host header, lower case, without its port. */
    static String host(HttpExchange x) {
        String h = x.getRequestHeaders().getFirst("Host");
        if (h == null) return "";
        h = h.trim().toLowerCase(Locale.ROOT);
        if (h.startsWith("[")) return h.substring(0, h.indexOf(']') + 1);
        int colon = h.lastIndexOf(':');
        return colon < 0 ? h : h.substring(0, colon);
    }

    static String body(HttpExchange x) throws IOException {
        byte[] b = x.getRequestBody().readNBytes(MAX_BODY);
        return new String(b, StandardCharsets.UTF_8);
    }

    /** Query-string parameters, plus form fields of an urlencoded POST body. */
    static Map<String, String> params(HttpExchange x) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decode(x.getRequestURI().getRawQuery(), p);
        String type = x.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(x.getRequestMethod()) && type != null && type.startsWith("application/x-www-form-urlencoded"))
            decode(body(x), p);
        return p;
    }

    private static void decode(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) { /* malformed escape: skip the pair */ }
        }
    }

    static void send(HttpExchange x, int code, String type, String body) throws IOException {
        send(x, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void sendJson(HttpExchange x, int code, Object value) throws IOException {
        send(x, code, "application/json", JSON.toJson(value));
    }

    static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(x.getRequestMethod());
        x.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) try (OutputStream out = x.getResponseBody()) { out.write(body); }
        System.out.println(Instant.now() + " " + x.getRequestMethod() + " " + host(x) + x.getRequestURI().getRawPath() + " -> " + code);
    }

    static String esc(Object s) {
        return s == null ? "" : s.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
