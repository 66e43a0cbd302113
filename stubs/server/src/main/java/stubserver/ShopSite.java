// Stand-in server for this app: replaces the shop's Shopify Storefront API and the app's backend,
// which can't be had here. This file is the shop's host (shop.example): POST /api/graphql (the Storefront API,
// guarded by the storefront access token), placeholder images, and minimal HTML pages for the policies, the
// checkout web page and the customer login form that the app's web view posts to.
package stubserver;

import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.*;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.*;
import javax.imageio.ImageIO;
import stubserver.Store.*;

/**
 * Routes each request on the shop host by its path: to the GraphQL handler in Graph, to generated
 * images, to policy and checkout pages, or to the login form. Any path that matches none of these
 * gets a 404 page.
 */
final class ShopSite {
    private static final Pattern API = Pattern.compile("/api(/\\d{4}-\\d{2})?/graphql(\\.json)?");
    private static final Pattern IMAGE = Pattern.compile("/images/([A-Za-z0-9_.-]{1,100})\\.png");
    private final Pattern checkoutPage;
    private final Store s;
    private final Graph graph;
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();

    ShopSite(Store s, Graph graph) {
        this.s = s;
        this.graph = graph;
        checkoutPage = Pattern.compile("/" + Pattern.quote(s.data.shopId()) + "/checkouts/([0-9a-f]{32})");
    }

    void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), method = x.getRequestMethod();
        boolean get = method.equals("GET") || method.equals("HEAD");
        Matcher m;
        if (API.matcher(path).matches()) api(x);
        else if (get && (m = IMAGE.matcher(path)).matches()) Main.send(x, 200, "image/png", png(m.group(1)));
        else if (get && path.startsWith("/policies/")) policy(x, path.substring("/policies/".length()));
        else if (get && (m = checkoutPage.matcher(path)).matches()) checkout(x, m.group(1));
        else if (path.equals("/account/login") && method.equals("POST")) login(x);
        else Main.send(x, 404, "text/html", page("Not Found", "<p>No page at " + Main.esc(path) + ".</p>"));
    }

    // ---- the Storefront API ----

    @SuppressWarnings("unchecked")
    private void api(HttpExchange x) throws IOException {
        if (!s.data.storefrontAccessToken().equals(x.getRequestHeaders().getFirst("X-Shopify-Storefront-Access-Token"))) {
            error(x, 403, "Invalid storefront access token");
            return;
        }
        if (!x.getRequestMethod().equals("POST")) {
            error(x, 405, "Use POST");
            return;
        }
        String body = Main.body(x), query = body, operation = null;
        Map<String, Object> variables = null;
        if (!String.valueOf(x.getRequestHeaders().getFirst("Content-Type")).startsWith("application/graphql")) {
            try {
                Map<String, Object> req = Main.JSON.fromJson(body, Map.class);
                query = req.get("query") instanceof String q ? q : null;
                operation = req.get("operationName") instanceof String o ? o : null;
                Object v = req.get("variables");
                variables = v instanceof String str && !str.isBlank() ? Main.JSON.fromJson(str, Map.class) : v instanceof Map ? (Map<String, Object>) v : null;
            } catch (JsonParseException | ClassCastException | NullPointerException e) {
                error(x, 400, "Request body is not a JSON object");
                return;
            }
        }
        if (query == null || query.isBlank()) error(x, 400, "No query string was present");
        else Main.sendJson(x, 200, graph.execute(query, operation, variables));
    }

    private static void error(HttpExchange x, int code, String message) throws IOException {
        Main.sendJson(x, code, Graph.map("errors", List.of(Graph.map("message", message))));
    }

    // ---- images: a plain square whose colour comes from the name ----

    private byte[] png(String name) {
        byte[] cached = pngs.get(name);
        if (cached != null) return cached;
        // Each image is a plain 240×240 square, unlike a real shop, which serves the uploaded
        // product photos. The hue comes from the hash of the file name, so the same name always
        // gives the same colour.
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
        g.fillRect(0, 0, 240, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (pngs.size() < 1000) pngs.put(name, out.toByteArray());
        return out.toByteArray();
    }

    // ---- HTML pages ----

    private String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Main.esc(title) + " - " + Main.esc(s.data.shop().name())
                + "</title></head><body><h1>" + Main.esc(title) + "</h1>" + body + "</body></html>";
    }

    private String money(BigDecimal amount) {
        return Main.esc(s.data.shop().moneyFormat().replace("{{amount}}", amount.setScale(2, RoundingMode.HALF_UP).toPlainString()));
    }

    private void policy(HttpExchange x, String handle) throws IOException {
        Policy p = s.data.policies().values().stream().filter(q -> q.handle().equals(handle)).findFirst().orElse(null);
        if (p == null) Main.send(x, 404, "text/html", page("Not Found", "<p>No such policy.</p>"));
        else Main.send(x, 200, "text/html", page(p.title(), p.body()));
    }

    private void checkout(HttpExchange x, String token) throws IOException {
        Checkout c = s.checkout(token, "key=" + Main.params(x).get("key"));
        if (c == null) {
            Main.send(x, 404, "text/html", page("Not Found", "<p>This checkout does not exist.</p>"));
            return;
        }
        // A real checkout is an interactive payment flow. This page only lists the lines, total,
        // customer and e-mail, and has no form to pay or complete the order.
        StringBuilder b = new StringBuilder("<table id=\"lines\"><tr><th>Item</th><th>Variant</th><th>Quantity</th><th>Price</th></tr>");
        for (CheckoutLine l : c.lines) {
            Variant v = s.variantById.get(l.variantId());
            b.append("<tr><td>").append(Main.esc(l.title())).append("</td><td>").append(Main.esc(v.title())).append("</td><td>")
                    .append(l.quantity()).append("</td><td>").append(money(v.price().multiply(BigDecimal.valueOf(l.quantity()))))
                    .append("</td></tr>");
        }
        b.append("</table><p id=\"total\">Total: ").append(money(s.subtotal(c.lines))).append("</p>");
        Cust cust = c.customer;
        b.append("<p id=\"customer\">").append(cust == null ? "Guest checkout" : "Customer: " + Main.esc(cust.email)).append("</p>");
        if (c.email != null) b.append("<p id=\"email\">E-mail: ").append(Main.esc(c.email)).append("</p>");
        Main.send(x, 200, "text/html", page("Checkout", b.toString()));
    }

    /** The web view's login: right credentials redirect to checkout_url (a path on this shop), wrong ones get 401. */
    private void login(HttpExchange x) throws IOException {
        Map<String, String> p = Main.params(x);
        if (!"customer_login".equals(p.get("form_type"))) {
            Main.send(x, 400, "text/html", page("Bad Request", "<p>Unknown form.</p>"));
            return;
        }
        Cust c = s.byEmail(p.get("customer[email]"));
        if (c == null || !c.password.equals(p.get("customer[password]"))) {
            Main.send(x, 401, "text/html", page("Login", "<p class=\"error\">Incorrect email or password.</p>"));
            return;
        }
        String target = p.getOrDefault("checkout_url", "").trim(), own = "https://" + s.data.shop().domain() + "/";
        if (target.isEmpty()) target = "/";
        if (!(target.startsWith("/") && !target.startsWith("//")) && !target.startsWith(own)) {
            Main.send(x, 400, "text/html", page("Bad Request", "<p>checkout_url must be a page of this shop.</p>"));
            return;
        }
        x.getResponseHeaders().set("Location", target);
        Main.send(x, 302, "text/html", page("Redirecting", "<p><a href=\"" + Main.esc(target) + "\">Continue</a></p>"));
    }
}
