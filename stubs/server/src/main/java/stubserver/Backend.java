// Stand-in server for this app: replaces the shop's Shopify Storefront API and the app's backend,
// which can't be had here. This file is the app's own backend (hosts backend.example, api.example,
// social.example): /shopifymobile/shopifyapi/<name> and /index.php/shopifymobile/shopifyapi/<name>, answering JSON.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.*;
import java.util.regex.*;
import stubserver.Store.*;

final class Backend {
    private static final Pattern PATH = Pattern.compile("(?:/index\\.php)?/shopifymobile/shopifyapi/(\\w+)/?");
    private final Store s;

    Backend(Store s) { this.s = s; }

    void handle(HttpExchange x) throws IOException {
        Matcher m = PATH.matcher(x.getRequestURI().getPath());
        String name = m.matches() ? m.group(1) : "";
        if (!List.of("getstatus", "getcategorymenus", "homepagedata", "setdevices", "sociologincustomer").contains(name)) {
            Main.sendJson(x, 404, Graph.map("success", "false", "message", "Not found"));
            return;
        }
        Map<String, String> p = Main.params(x);
        Object answer;
        if (name.equals("getstatus")) {
            // The licence server: it refuses whatever it is asked.
            answer = Graph.map("success", "false", "status", "expired", "message", "The licence for this app has expired.");
        } else if (!s.data.shopId().equals(p.get("mid"))) {
            answer = Graph.map("success", "false", "message", "Unknown shop id (mid)");
        } else {
            answer = switch (name) {
                case "getcategorymenus" -> categories();
                case "homepagedata" -> homepage();
                case "setdevices" -> setDevice(p);
                default -> socialLogin(p.get("email"));
            };
        }
        Main.sendJson(x, 200, answer);
    }

    private Object categories() {
        List<Object> data = new ArrayList<>();
        for (Coll c : s.data.collections())
            data.add(Graph.map("id", String.valueOf(c.id()), "title", c.title(), "handle", c.handle(),
                    "graphql_id", Store.gid("Collection", String.valueOf(c.id()))));
        return Graph.map("success", "true", "data", data);
    }

    /** The home page as MageNative_Home_Page.fetchdata() reads it, built from the data file's "homepage". */
    private Object homepage() {
        Home h = s.data.homepage();
        Map<String, Object> extra = Graph.map();
        h.bannersAdditional().forEach((where, list) -> extra.put(where, banners(list)));
        List<Object> cols = new ArrayList<>();
        for (String id : h.collections())
            cols.add(Graph.map("id", id, "title", s.collById.get(Store.parseLong(id)).title()));
        return Graph.map("success", "true", "banners", banners(h.banners()), "bannersAdditional", extra, "collections", cols);
    }

    private static List<Object> banners(List<Banner> list) {
        List<Object> out = new ArrayList<>();
        for (Banner b : list) out.add(Graph.map("id", b.id(), "link_to", b.link_to(), "url", b.url()));
        return out;
    }

    private Object setDevice(Map<String, String> p) {
        String id = p.get("device_id");
        if (id == null || id.isBlank() || id.equals("null")) return Graph.map("success", "false", "message", "device_id is required");
        s.devices.put(id, new Device(id, p.get("email"), p.get("type"), p.get("unique_id"), Store.now()));
        return Graph.map("success", "true", "message", "Device registered", "count", s.devices.size());
    }

    /** Social login: a known e-mail gets the social-login password, which the app then logs in with. */
    private Object socialLogin(String email) {
        if (email == null || email.isBlank()) return Graph.map("success", "false", "message", "email is required");
        Cust c = s.byEmail(email);
        if (c == null) return Graph.map("success", "true", "is_present", "false", "is_changed", "false");
        c.password = s.data.socialLoginPassword();
        return Graph.map("success", "true", "is_present", "true", "is_changed", "true");
    }
}
