// Stand-in server for this app: replaces the shop's Shopify Storefront API and the app's backend,
// which can't be had here. This file runs the Storefront GraphQL API: graphql-java executes each query against
// the SDL in storefront.graphqls, every field resolved from Store (data file plus in-memory state).
package stubserver;

import graphql.*;
import graphql.execution.CoercedVariables;
import graphql.language.*;
import graphql.schema.*;
import graphql.schema.idl.*;
import java.io.*;
import java.math.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import stubserver.Store.*;

final class Graph {
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /**
     * Node lookups resolve only to collections, products and checkouts here, while Shopify's Node
     * interface covers many more types, such as customers, orders and variants.
     */
    private static final Map<Class<?>, String> NODE_TYPES = Map.of(Coll.class, "Collection", Prod.class, "Product",
            Checkout.class, "Checkout");

    /** A user error, as Shopify's UserError type. */
    record Err(List<String> field, String message) {}

    private final Store s;
    final GraphQL graphql;

    Graph(Store store) throws IOException {
        s = store;
        String sdl;
        try (InputStream in = Objects.requireNonNull(Graph.class.getResourceAsStream("/storefront.graphqls"))) {
            sdl = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The description fetchers read no truncateAt argument, which Shopify's description fields
        // use to shorten the returned text.
        RuntimeWiring w = RuntimeWiring.newRuntimeWiring()
            .scalar(money()).scalar(alias("DateTime")).scalar(alias("URL")).scalar(alias("HTML"))
            .type("Node", t -> t.typeResolver(e -> e.getSchema().getObjectType(NODE_TYPES.get(e.getObject().getClass()))))
            .type("QueryRoot", t -> t
                .dataFetcher("shop", e -> s.data.shop())
                .dataFetcher("node", e -> s.node(e.getArgument("id")))
                .dataFetcher("customer", e -> s.customerFor(e.getArgument("customerAccessToken")))
                .dataFetcher("productByHandle", e -> s.prodByHandle.get(e.<String>getArgument("handle"))))
            .type("Shop", t -> t
                .dataFetcher("privacyPolicy", e -> s.data.policies().get("privacyPolicy"))
                .dataFetcher("refundPolicy", e -> s.data.policies().get("refundPolicy"))
                .dataFetcher("termsOfService", e -> s.data.policies().get("termsOfService"))
                .dataFetcher("collections", e -> page(s.data.collections(), e)))
            .type("Collection", t -> t.dataFetcher("id", id("Collection"))
                .dataFetcher("description", f((Coll c) -> text(c.descriptionHtml())))
                .dataFetcher("image", f((Coll c) -> c.image() == null ? null : new Img(c.image())))
                .dataFetcher("products", e -> page(sortProducts(e.<Coll>getSource().products().stream()
                    .map(s.prodByHandle::get).toList(), e.getArgument("sortKey")), e)))
            .type("Product", t -> t.dataFetcher("id", id("Product"))
                .dataFetcher("description", f((Prod p) -> text(p.descriptionHtml())))
                .dataFetcher("images", e -> page(images(e.getSource()), e))
                .dataFetcher("variants", e -> page(e.<Prod>getSource().variants(), e)))
            .type("ProductVariant", t -> t.dataFetcher("id", id("ProductVariant"))
                .dataFetcher("available", f(Variant::availableForSale))
                .dataFetcher("product", f((Variant v) -> s.prodByVariant.get(v.id())))
                .dataFetcher("image", f((Variant v) -> images(s.prodByVariant.get(v.id())).stream().findFirst().orElse(null))))
            .type("Customer", t -> t.dataFetcher("id", id("Customer"))
                .dataFetcher("displayName", f((Cust c) -> join(c.firstName, c.lastName).isEmpty() ? c.email : join(c.firstName, c.lastName)))
                .dataFetcher("addresses", e -> page(List.copyOf(e.<Cust>getSource().addresses), e))
                .dataFetcher("orders", this::orders))
            .type("MailingAddress", t -> t
                .dataFetcher("id", f((Addr a) -> Store.gid("MailingAddress", a.id() + "?model_name=CustomerAddress"))))
            .type("Order", t -> t.dataFetcher("id", id("Order"))
                .dataFetcher("lineItems", e -> page(e.<Order>getSource().lineItems(), e)))
            .type("OrderLineItem", t -> t.dataFetcher("variant", f((Line l) -> l.variantId() == null ? null : s.variantById.get(l.variantId()))))
            .type("Checkout", t -> t
                .dataFetcher("id", f(s::checkoutGid))
                .dataFetcher("webUrl", f(s::checkoutUrl)))
            .type("Mutation", t -> t.dataFetchers(mutations()))
            .build();
        graphql = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(sdl), w)).build();
    }

    /** Executes one request and answers the spec map ({"data":..,"errors":[..]}). */
    Map<String, Object> execute(String query, String operationName, Map<String, Object> variables) {
        return graphql.execute(ExecutionInput.newExecutionInput().query(query).operationName(operationName)
                .variables(variables == null ? Map.of() : variables).build()).toSpecification();
    }

    // ---- connections: opaque cursors are base64 of the item's index in the (sorted) list ----

    static Map<String, Object> page(List<?> all, DataFetchingEnvironment e) {
        // Only first, after and reverse are read, and pageInfo carries only hasNextPage; Shopify's
        // connections also take last and before, accept last in place of first, and report
        // hasPreviousPage.
        Integer first = e.getArgument("first");
        if (first == null || first < 0 || first > 250) throw new GraphQLException("first must be given, from 0 to 250");
        List<?> items = all;
        if (Boolean.TRUE.equals(e.getArgument("reverse"))) { items = new ArrayList<>(all); Collections.reverse(items); }
        int from = e.getArgument("after") == null ? 0 : Math.min(items.size(), cursorIndex(e.getArgument("after")) + 1);
        int to = Math.min(items.size(), from + first);
        List<Map<String, Object>> edges = new ArrayList<>();
        for (int i = from; i < to; i++) edges.add(map("cursor", cursor(i), "node", items.get(i)));
        return map("edges", edges, "pageInfo", map("hasNextPage", to < items.size()));
    }

    static String cursor(int i) { return Base64.getEncoder().encodeToString(("cursor:" + i).getBytes(StandardCharsets.UTF_8)); }

    static int cursorIndex(String c) {
        try {
            String raw = new String(Base64.getDecoder().decode(c), StandardCharsets.UTF_8);
            if (raw.matches("cursor:\\d{1,9}")) return Integer.parseInt(raw.substring(7));
        } catch (IllegalArgumentException ignored) { /* not base64 */ }
        throw new GraphQLException("Invalid cursor: " + c);
    }

    // ---- sorting ----

    static List<Prod> sortProducts(List<Prod> ps, String key) {
        Comparator<Prod> c = switch (key == null ? "" : key) {
            case "TITLE" -> Comparator.comparing(p -> p.title().toLowerCase(Locale.ROOT));
            case "PRICE" -> Comparator.comparing(Store::minPrice);
            case "CREATED" -> Comparator.comparing(Prod::createdAt);
            case "ID" -> Comparator.comparingLong(Prod::id);
            case "BEST_SELLING" -> Comparator.comparingInt(Prod::bestSellingRank);
            default -> null; // no sortKey: the data's order
        };
        return c == null ? ps : ps.stream().sorted(c.thenComparingLong(Prod::id)).toList();
    }

    /** Customer.orders; `query` picks an order number: "1002", "#1002", "name:1002", "name:#1002". */
    private Object orders(DataFetchingEnvironment e) {
        // Only an order-number match is understood in query, whereas Shopify reads its general
        // search syntax there across many fields.
        Stream<Order> os = e.<Cust>getSource().orders.stream();
        String q = e.getArgument("query");
        if (q != null && !q.isBlank()) {
            String n = q.trim().replaceFirst("(?i)^(name|order_number):", "").replaceAll("[\"'#\\s]", "");
            os = os.filter(o -> String.valueOf(o.orderNumber()).equals(n));
        }
        return page(os.sorted(Comparator.comparingLong(Order::id)).toList(), e);
    }

    // ---- mutations: each answers a payload whose user errors are computed from the request ----

    private Map<String, DataFetcher> mutations() {
        Map<String, DataFetcher> m = new HashMap<>();
        m.put("customerAccessTokenCreate", e -> {
            Map<String, Object> in = e.getArgument("input");
            Cust c = s.byEmail(Store.str(in, "email"));
            if (c == null || !c.password.equals(Store.str(in, "password")))
                return payload("customerAccessToken", null, err("Unidentified customer", "input"));
            return payload("customerAccessToken", s.newToken(c), List.of());
        });
        m.put("customerCreate", e -> {
            Map<String, Object> in = e.getArgument("input");
            String email = Store.str(in, "email"), pw = Store.str(in, "password");
            List<Err> errs = new ArrayList<>();
            Err taken = new Err(List.of("input", "email"), "Email has already been taken");
            if (!EMAIL.matcher(email.trim()).matches()) errs.add(new Err(List.of("input", "email"), "Email is invalid"));
            else if (s.byEmail(email) != null) errs.add(taken);
            if (pw.length() < 5)
                errs.add(new Err(List.of("input", "password"), "Password is too short (minimum is 5 characters)"));
            Cust c = null;
            if (errs.isEmpty() && (c = s.addCustomer(email, pw, Store.str(in, "firstName"), Store.str(in, "lastName"))) == null)
                errs.add(taken);
            return payload("customer", c, errs);
        });
        m.put("customerRecover", e -> map("userErrors", s.byEmail(e.getArgument("email")) == null
                ? err("Could not find customer", "email") : List.of()));
        m.put("customerAddressCreate", e -> {
            Cust c = s.customerFor(e.getArgument("customerAccessToken"));
            if (c == null) return payload("customerAddress", null, err("Customer access token is invalid", "customerAccessToken"));
            Addr a = s.address(e.getArgument("address"));
            c.addresses.add(a);
            return payload("customerAddress", a, List.of());
        });
        m.put("checkoutCreate", this::checkoutCreate);
        m.put("checkoutCustomerAssociate", e -> {
            Checkout co = s.checkoutByGid(e.getArgument("checkoutId"));
            if (co == null) return payload("checkout", null, err("Checkout does not exist", "checkoutId"));
            Cust c = s.customerFor(e.getArgument("customerAccessToken"));
            if (c == null) return payload("checkout", null, err("Customer access token is invalid", "customerAccessToken"));
            co.customer = c;
            if (co.email == null) co.email = c.email;
            return payload("checkout", co, List.of());
        });
        return m;
    }

    @SuppressWarnings("unchecked")
    private Object checkoutCreate(DataFetchingEnvironment e) {
        Map<String, Object> in = e.getArgument("input");
        List<Map<String, Object>> items = (List<Map<String, Object>>) Objects.requireNonNullElse(in.get("lineItems"), List.of());
        String email = Store.str(in, "email");
        List<Err> errs = new ArrayList<>();
        if (email != null && !EMAIL.matcher(email.trim()).matches()) errs.add(new Err(List.of("input", "email"), "Email is invalid"));
        Map<Long, Integer> qty = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); i++) {
            Variant v = s.variantByGid(Store.str(items.get(i), "variantId"));
            int q = ((Number) items.get(i).get("quantity")).intValue();
            List<String> at = List.of("input", "lineItems", String.valueOf(i), v == null ? "variantId" : "quantity");
            if (v == null) errs.add(new Err(at, "Variant is invalid"));
            else if (q < 1) errs.add(new Err(at, "Quantity must be greater than or equal to 1"));
            else if (!v.availableForSale()) errs.add(new Err(at, "Not enough items available. Only 0 left."));
            else qty.merge(v.id(), q, Integer::sum);
        }
        if (!errs.isEmpty()) return payload("checkout", null, errs);
        String token = Store.hex32();
        List<CheckoutLine> lines = new ArrayList<>();
        qty.forEach((vid, q) -> lines.add(new CheckoutLine(vid, q, s.prodByVariant.get(vid).title())));
        Checkout co = new Checkout(token, Store.hex32(), List.copyOf(lines));
        co.email = email == null ? null : email.trim();
        if (in.get("shippingAddress") != null) co.shippingAddress = s.address((Map<String, Object>) in.get("shippingAddress"));
        s.checkouts.put(token, co);
        return payload("checkout", co, List.of());
    }

    private static List<Err> err(String message, String field) { return List.of(new Err(List.of(field), message)); }

    /**
     * Payloads here carry only userErrors, while Shopify's customer mutations also answer
     * customerUserErrors and its checkout mutations checkoutUserErrors, each entry with an error
     * code.
     */
    private static Map<String, Object> payload(String key, Object value, List<Err> errs) {
        return map(key, value, "userErrors", errs);
    }

    // ---- small helpers ----

    /** A fetcher computing a field from its source object. */
    private static <T> DataFetcher<Object> f(Function<T, Object> fn) { return e -> fn.apply(e.getSource()); }

    private static DataFetcher<Object> id(String type) { return f((HasId x) -> Store.gid(type, String.valueOf(x.id()))); }

    private static List<Img> images(Prod p) { return p.images().stream().map(Img::new).toList(); }

    /** Plain text of an HTML fragment. */
    private static String text(String html) {
        return Objects.requireNonNullElse(html, "").replaceAll("<[^>]*>", " ").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }

    static String join(String... parts) { return String.join(" ", Stream.of(parts).filter(x -> x != null && !x.isBlank()).toList()); }

    /** An insertion-ordered map that may hold nulls (keys and values alternate). */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static GraphQLScalarType alias(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(Scalars.GraphQLString.getCoercing()).build();
    }

    /** Money: a decimal amount, serialized as a string with two decimals ("12.50"). */
    private static GraphQLScalarType money() {
        return GraphQLScalarType.newScalar().name("Money").coercing(new Coercing<BigDecimal, String>() {
            @Override public String serialize(Object v, GraphQLContext c, Locale l) {
                return new BigDecimal(v.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString();
            }
            @Override public BigDecimal parseValue(Object v, GraphQLContext c, Locale l) {
                try { return new BigDecimal(v.toString()); } catch (NumberFormatException x) { throw new CoercingParseValueException("Money: " + v); }
            }
            @Override public BigDecimal parseLiteral(Value<?> v, CoercedVariables vars, GraphQLContext c, Locale l) {
                if (v instanceof StringValue sv) return parseValue(sv.getValue(), c, l);
                if (v instanceof IntValue iv) return new BigDecimal(iv.getValue());
                if (v instanceof FloatValue fv) return fv.getValue();
                throw new CoercingParseLiteralException("Money must be a decimal string");
            }
        }).build();
    }
}
