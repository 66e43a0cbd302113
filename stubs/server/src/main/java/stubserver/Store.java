// Stand-in server for this app: replaces the shop's Shopify Storefront API and the app's backend,
// which can't be had here. This file holds the shop's data (read from shop.json) and the in-memory state
// (customers, access tokens, addresses, checkouts, devices) that both faces of the server share.
package stubserver;

import com.google.gson.Gson;
import java.io.*;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.*;

/**
 * Builds lookup maps from shop.json and checks its cross-references on construction, throwing
 * IllegalStateException for any that are bad. Customers, tokens, checkouts and devices are held
 * only in memory, so changes made at run time are lost when the process stops, unlike on a real
 * shop.
 */
final class Store {
    interface HasId { long id(); }

    record ShopInfo(String name, String moneyFormat, String domain) {}
    record Policy(String handle, String title, String body, String url) {}
    record Coll(long id, String handle, String title, String descriptionHtml, String image, List<String> products) implements HasId {}
    record Variant(long id, String title, BigDecimal price, BigDecimal compareAtPrice,
                   boolean availableForSale) implements HasId {}
    record Prod(long id, String handle, String title, String productType, String createdAt,
                int bestSellingRank, String descriptionHtml, List<String> images, List<Variant> variants) implements HasId {}
    record Img(String src) {}
    record Addr(long id, String firstName, String lastName, String address1, String city, String province, String country,
                String zip, String phone) implements HasId {}
    record Line(Long variantId, int quantity, String title) {}
    record Order(long id, int orderNumber, String processedAt, String currencyCode, BigDecimal totalPrice,
                 List<Line> lineItems) implements HasId {}
    record Banner(String id, String link_to, String url) {}
    record Home(List<Banner> banners, Map<String, List<Banner>> bannersAdditional, List<String> collections) {}
    record Data(String shopId, String storefrontAccessToken, List<String> backendHosts, String socialLoginPassword,
                ShopInfo shop, Map<String, Policy> policies, List<Coll> collections, List<Prod> products,
                List<Cust> customers, Home homepage) {}

    /** A customer; password and addresses change at run time. */
    static final class Cust implements HasId {
        long id;
        String email, firstName, lastName, createdAt;
        volatile String password;
        List<Addr> addresses;
        List<Order> orders;
        public long id() { return id; }
    }
    record Token(String accessToken, Instant expiresAt, Cust customer) {}
    record CheckoutLine(long variantId, int quantity, String title) {}
    static final class Checkout {
        final String token, key;
        final List<CheckoutLine> lines;
        volatile String email;
        volatile Addr shippingAddress;
        volatile Cust customer;
        Checkout(String token, String key, List<CheckoutLine> lines) {
            this.token = token; this.key = key; this.lines = lines;
        }
    }
    record Device(String deviceId, String email, String type, String uniqueId, String registeredAt) {}

    private static final Pattern GID = Pattern.compile("gid://shopify/(\\w+)/([^?/]+)(?:\\?(.*))?");
    private static final SecureRandom RANDOM = new SecureRandom();

    final Data data;
    final Map<Long, Coll> collById = new HashMap<>();
    final Map<String, Prod> prodByHandle = new HashMap<>();
    final Map<Long, Prod> prodById = new HashMap<>();
    final Map<Long, Variant> variantById = new HashMap<>();
    final Map<Long, Prod> prodByVariant = new HashMap<>();
    final List<Cust> customers;
    final Map<String, Token> tokens = new ConcurrentHashMap<>();
    final Map<String, Checkout> checkouts = new ConcurrentHashMap<>();
    final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final AtomicLong nextId;

    Store(Data d) {
        this.data = d;
        for (Prod p : d.products()) {
            require(prodByHandle.put(p.handle(), p) == null && prodById.put(p.id(), p) == null, "duplicate product " + p.handle());
            for (Variant v : p.variants()) { variantById.put(v.id(), v); prodByVariant.put(v.id(), p); }
        }
        for (Coll c : d.collections()) {
            collById.put(c.id(), c);
            for (String h : c.products()) require(prodByHandle.containsKey(h), "collection " + c.id() + " names unknown product " + h);
        }
        long max = 0;
        for (Cust c : d.customers()) {
            c.addresses = new CopyOnWriteArrayList<>(c.addresses == null ? List.of() : c.addresses);
            if (c.orders == null) c.orders = List.of();
            max = Math.max(max, c.id);
            for (Addr a : c.addresses) max = Math.max(max, a.id());
            for (Order o : c.orders) for (Line l : o.lineItems())
                require(l.variantId() == null || variantById.containsKey(l.variantId()), "order " + o.orderNumber() + " names unknown variant " + l.variantId());
        }
        customers = new CopyOnWriteArrayList<>(d.customers());
        nextId = new AtomicLong(max + 1);
        Home h = d.homepage();
        List<Banner> all = new ArrayList<>(h.banners());
        h.bannersAdditional().values().forEach(all::addAll);
        for (Banner b : all) {
            switch (b.link_to()) {
                case "collection" -> require(collById.containsKey(parseLong(b.id())), "banner names unknown collection " + b.id());
                case "product" -> require(prodById.containsKey(parseLong(b.id())), "banner names unknown product " + b.id());
                case "web_address" -> require(b.id().startsWith("https://") || b.id().startsWith("http://"), "bad web address " + b.id());
                default -> throw new IllegalStateException("bad link_to " + b.link_to());
            }
        }
        for (String id : h.collections()) require(collById.containsKey(parseLong(id)), "home page names unknown collection " + id);
    }

    static Store load(Path file) throws IOException {
        try (InputStream in = file != null ? Files.newInputStream(file) : Store.class.getResourceAsStream("/shop.json")) {
            return new Store(new Gson().fromJson(new InputStreamReader(Objects.requireNonNull(in), StandardCharsets.UTF_8), Data.class));
        }
    }

    private static void require(boolean ok, String msg) { if (!ok) throw new IllegalStateException("shop.json: " + msg); }

    static long parseLong(String s) {
        try { return Long.parseLong(s); } catch (NumberFormatException | NullPointerException e) { return -1; }
    }

    static String now() { return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(); }

    static String hex32() { byte[] b = new byte[16]; RANDOM.nextBytes(b); return HexFormat.of().formatHex(b); }

    long newId() { return nextId.getAndIncrement(); }

    // ---- global ids: base64 of gid://shopify/<Type>/<rest> ----

    static String gid(String type, String rest) {
        return Base64.getEncoder().encodeToString(("gid://shopify/" + type + "/" + rest).getBytes(StandardCharsets.UTF_8));
    }

    /** Decodes a global id (base64 or raw gid) into {type, rest, query}; null when malformed. */
    static String[] parseGid(String id) {
        if (id == null) return null;
        String raw = id;
        if (!id.startsWith("gid://")) {
            try { raw = new String(Base64.getDecoder().decode(id.trim()), StandardCharsets.UTF_8); }
            catch (IllegalArgumentException e) { return null; }
        }
        Matcher m = GID.matcher(raw);
        return m.matches() ? new String[] {m.group(1), m.group(2), m.group(3)} : null;
    }

    /** Resolves any node id; null for unknown or malformed ids. */
    Object node(String id) {
        String[] g = parseGid(id);
        if (g == null) return null;
        long n = parseLong(g[1]);
        return switch (g[0]) {
            case "Collection" -> collById.get(n);
            case "Product" -> prodById.get(n);
            case "Checkout" -> checkout(g[1], g[2]);
            default -> null;
        };
    }

    Variant variantByGid(String id) {
        String[] g = parseGid(id);
        return g != null && g[0].equals("ProductVariant") ? variantById.get(parseLong(g[1])) : null;
    }

    /** A checkout by token, if the key (query "key=...") matches. */
    Checkout checkout(String token, String query) {
        Checkout c = token == null ? null : checkouts.get(token);
        return c != null && query != null && query.equals("key=" + c.key) ? c : null;
    }

    Checkout checkoutByGid(String id) {
        String[] g = parseGid(id);
        return g != null && g[0].equals("Checkout") ? checkout(g[1], g[2]) : null;
    }

    String checkoutGid(Checkout c) { return gid("Checkout", c.token + "?key=" + c.key); }

    String checkoutUrl(Checkout c) {
        return "https://" + data.shop().domain() + "/" + data.shopId() + "/checkouts/" + c.token + "?key=" + c.key;
    }

    static BigDecimal minPrice(Prod p) {
        return p.variants().stream().map(Variant::price).min(BigDecimal::compareTo).orElse(BigDecimal.ZERO);
    }

    BigDecimal subtotal(List<CheckoutLine> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (CheckoutLine l : lines) sum = sum.add(variantById.get(l.variantId()).price().multiply(BigDecimal.valueOf(l.quantity())));
        return sum;
    }

    // ---- customers and tokens ----

    Cust byEmail(String email) {
        if (email == null) return null;
        String e = email.trim();
        return customers.stream().filter(c -> c.email.equalsIgnoreCase(e)).findFirst().orElse(null);
    }

    Token newToken(Cust c) {
        Token t = new Token(hex32(), Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS), c);
        tokens.put(t.accessToken(), t);
        return t;
    }

    /** The live token, or null when unknown or expired (expired ones are dropped). */
    Token token(String accessToken) {
        Token t = accessToken == null ? null : tokens.get(accessToken);
        if (t != null && t.expiresAt().isBefore(Instant.now())) { tokens.remove(accessToken); return null; }
        return t;
    }

    Cust customerFor(String accessToken) { Token t = token(accessToken); return t == null ? null : t.customer(); }

    /** Adds a customer unless the e-mail is taken (checked and added under one lock). */
    synchronized Cust addCustomer(String email, String password, String firstName, String lastName) {
        if (byEmail(email) != null) return null;
        Cust c = new Cust();
        c.id = newId(); c.email = email.trim(); c.password = password; c.firstName = firstName; c.lastName = lastName;
        c.createdAt = now();
        c.addresses = new CopyOnWriteArrayList<>(); c.orders = List.of();
        customers.add(c);
        return c;
    }

    Addr address(Map<String, Object> in) {
        return new Addr(newId(), str(in, "firstName"), str(in, "lastName"), str(in, "address1"), str(in, "city"),
                str(in, "province"), str(in, "country"), str(in, "zip"), str(in, "phone"));
    }

    static String str(Map<String, Object> m, String k) { Object v = m == null ? null : m.get(k); return v == null ? null : v.toString(); }
}
