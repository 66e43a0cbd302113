// Stand-in for Shopify's Buy SDK (com.shopify.buy3), which no registry serves: only what the app calls,
// written from the app's call sites on top of com.shopify.graphql.support. Query builders write GraphQL
// text (names of the public Storefront API, 2018-2019 schema); response classes parse the JSON "data"
// eagerly, their getters naming the fields. A query on a Node type always selects "id"; node(id:) also
// selects "__typename", and the parsed node's class follows "__typename".
package com.shopify.buy3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;
import com.shopify.graphql.support.SchemaViolationError;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;
import org.joda.time.DateTime;

@SuppressWarnings("unchecked")
public class Storefront {
    private Storefront() {}

    /** Builds "{...}" from the root selections. */
    public static QueryRootQuery query(QueryRootQueryDefinition d) {
        StringBuilder b = new StringBuilder("{");
        QueryRootQuery q = new QueryRootQuery(b);
        d.define(q);
        b.append('}');
        return q;
    }

    /** Builds "mutation{...}" from the mutation selections. */
    public static MutationQuery mutation(MutationQueryDefinition d) {
        StringBuilder b = new StringBuilder("mutation{");
        MutationQuery q = new MutationQuery(b);
        d.define(q);
        b.append('}');
        return q;
    }

    // ---------------------------------------------------------------- enums

    public enum ProductCollectionSortKeys { BEST_SELLING, CREATED, ID, PRICE, TITLE }

    /** The ISO codes the shop's schema has; any other value parses as UNKNOWN_VALUE. */
    public enum CurrencyCode { EUR, GBP, INR, USD, UNKNOWN_VALUE }

    // ---------------------------------------------------------------- GraphQL literals and inputs

    /** Writes a value as a GraphQL literal: strings and IDs quoted, enums bare, lists [..], inputs {..}. */
    static void lit(StringBuilder b, Object v) {
        if (v == null) {
            b.append("null");
        } else if (v instanceof String || v instanceof ID) {
            Query.appendQuotedString(b, v.toString());
        } else if (v instanceof In) {
            char sep = '{';
            for (Map.Entry<String, Object> e : ((In) v).m.entrySet()) {
                if (e.getValue() == null) continue;
                b.append(sep).append(e.getKey()).append(':');
                lit(b, e.getValue());
                sep = ',';
            }
            b.append(sep == '{' ? "{}" : "}");
        } else if (v instanceof List) {
            char sep = '[';
            for (Object o : (List<?>) v) {
                b.append(sep);
                lit(b, o);
                sep = ',';
            }
            b.append(sep == '[' ? "[]" : "]");
        } else {
            b.append(v); // Number, Boolean, enum constant name
        }
    }

    /** An input object; unset (null) fields are left out of the literal. */
    abstract static class In {
        final Map<String, Object> m = new LinkedHashMap<>();

        <T> T put(String k, Object v) {
            m.put(k, v);
            return (T) this;
        }
    }

    public static class CustomerAccessTokenCreateInput extends In {
        public CustomerAccessTokenCreateInput(String email, String password) {
            put("email", email);
            put("password", password);
        }
    }

    public static class CustomerCreateInput extends In {
        public CustomerCreateInput(String email, String password) {
            put("email", email);
            put("password", password);
        }
        public CustomerCreateInput setFirstName(String v) { return put("firstName", v); }
        public CustomerCreateInput setLastName(String v) { return put("lastName", v); }
    }

    public static class MailingAddressInput extends In {
        public MailingAddressInput setFirstName(String v) { return put("firstName", v); }
        public MailingAddressInput setLastName(String v) { return put("lastName", v); }
        public MailingAddressInput setAddress1(String v) { return put("address1", v); }
        public MailingAddressInput setCity(String v) { return put("city", v); }
        public MailingAddressInput setProvince(String v) { return put("province", v); }
        public MailingAddressInput setCountry(String v) { return put("country", v); }
        public MailingAddressInput setZip(String v) { return put("zip", v); }
        public MailingAddressInput setPhone(String v) { return put("phone", v); }
    }

    public static class CheckoutLineItemInput extends In {
        public CheckoutLineItemInput(Integer quantity, ID variantId) {
            put("quantity", quantity);
            put("variantId", variantId);
        }
    }

    public static class CheckoutCreateInput extends In {
        public CheckoutCreateInput setEmail(String v) { return put("email", v); }
        public CheckoutCreateInput setLineItems(List<CheckoutLineItemInput> v) { return put("lineItems", v); }
        public CheckoutCreateInput setShippingAddress(MailingAddressInput v) { return put("shippingAddress", v); }
    }

    // ---------------------------------------------------------------- query builders

    abstract static class Q<T extends Q<T>> extends Query<T> {
        Q(StringBuilder b) { super(b); }

        /** A scalar field. */
        T f(String name) {
            startField(name);
            return (T) this;
        }

        /** An object field without arguments. */
        <S> T o(String name, Function<StringBuilder, S> make, Consumer<S> d) { return o(name, null, make, d); }

        /** An object field: name, then its arguments (or null), then "{" selections "}". */
        <S> T o(String name, Runnable args, Function<StringBuilder, S> make, Consumer<S> d) {
            startField(name);
            if (args != null) args.run();
            _queryBuilder.append('{');
            d.accept(make.apply(_queryBuilder));
            _queryBuilder.append('}');
            return (T) this;
        }

        /** "... on Type{" selections "}". */
        <S> T on(String type, Function<StringBuilder, S> make, Consumer<S> d) {
            startInlineFragment(type);
            d.accept(make.apply(_queryBuilder));
            _queryBuilder.append('}');
            return (T) this;
        }

        /** Required arguments given positionally: name, value, name, value... */
        Runnable p(Object... kv) {
            return () -> {
                for (int i = 0; i < kv.length; i += 2) {
                    _queryBuilder.append(i == 0 ? '(' : ',').append(kv[i]).append(':');
                    lit(_queryBuilder, kv[i + 1]);
                }
                _queryBuilder.append(')');
            };
        }

        /** Optional arguments set by the caller's arguments lambda. */
        <A extends Args<A>> Runnable args(A a, Consumer<A> d) {
            return () -> {
                d.accept(a);
                Arguments.end(a);
            };
        }

        @Override
        public String toString() { return _queryBuilder.toString(); }
    }

    abstract static class Args<T extends Args<T>> extends Arguments {
        private final StringBuilder b;

        Args(StringBuilder b) {
            super(b, true);
            this.b = b;
        }

        /** A null value leaves the argument out. */
        T v(String name, Object value) {
            if (value != null) {
                startArgument(name);
                lit(b, value);
            }
            return (T) this;
        }

        public T first(Integer v) { return v("first", v); }
        public T after(String v) { return v("after", v); }
    }

    /** Payload selections all have userErrors. */
    abstract static class PQ<T extends PQ<T>> extends Q<T> {
        PQ(StringBuilder b) { super(b); }
        public T userErrors(UserErrorQueryDefinition d) { return o("userErrors", UserErrorQuery::new, d::define); }
    }

    public interface QueryRootQueryDefinition { void define(QueryRootQuery q); }
    public interface MutationQueryDefinition { void define(MutationQuery q); }
    public interface NodeQueryDefinition { void define(NodeQuery q); }
    public interface ShopQueryDefinition { void define(ShopQuery q); }
    public interface ShopPolicyQueryDefinition { void define(ShopPolicyQuery q); }
    public interface CollectionConnectionQueryDefinition { void define(CollectionConnectionQuery q); }
    public interface CollectionEdgeQueryDefinition { void define(CollectionEdgeQuery q); }
    public interface CollectionQueryDefinition { void define(CollectionQuery q); }
    public interface ImageQueryDefinition { void define(ImageQuery q); }
    public interface ImageConnectionQueryDefinition { void define(ImageConnectionQuery q); }
    public interface ImageEdgeQueryDefinition { void define(ImageEdgeQuery q); }
    public interface ProductConnectionQueryDefinition { void define(ProductConnectionQuery q); }
    public interface ProductEdgeQueryDefinition { void define(ProductEdgeQuery q); }
    public interface PageInfoQueryDefinition { void define(PageInfoQuery q); }
    public interface ProductQueryDefinition { void define(ProductQuery q); }
    public interface ProductVariantConnectionQueryDefinition { void define(ProductVariantConnectionQuery q); }
    public interface ProductVariantEdgeQueryDefinition { void define(ProductVariantEdgeQuery q); }
    public interface ProductVariantQueryDefinition { void define(ProductVariantQuery q); }
    public interface CustomerQueryDefinition { void define(CustomerQuery q); }
    public interface OrderConnectionQueryDefinition { void define(OrderConnectionQuery q); }
    public interface OrderEdgeQueryDefinition { void define(OrderEdgeQuery q); }
    public interface OrderQueryDefinition { void define(OrderQuery q); }
    public interface OrderLineItemConnectionQueryDefinition { void define(OrderLineItemConnectionQuery q); }
    public interface OrderLineItemEdgeQueryDefinition { void define(OrderLineItemEdgeQuery q); }
    public interface OrderLineItemQueryDefinition { void define(OrderLineItemQuery q); }
    public interface MailingAddressConnectionQueryDefinition { void define(MailingAddressConnectionQuery q); }
    public interface MailingAddressEdgeQueryDefinition { void define(MailingAddressEdgeQuery q); }
    public interface MailingAddressQueryDefinition { void define(MailingAddressQuery q); }
    public interface CustomerAccessTokenCreatePayloadQueryDefinition { void define(CustomerAccessTokenCreatePayloadQuery q); }
    public interface CustomerAccessTokenQueryDefinition { void define(CustomerAccessTokenQuery q); }
    public interface CustomerCreatePayloadQueryDefinition { void define(CustomerCreatePayloadQuery q); }
    public interface CustomerRecoverPayloadQueryDefinition { void define(CustomerRecoverPayloadQuery q); }
    public interface CustomerAddressCreatePayloadQueryDefinition { void define(CustomerAddressCreatePayloadQuery q); }
    public interface CheckoutCreatePayloadQueryDefinition { void define(CheckoutCreatePayloadQuery q); }
    public interface CheckoutCustomerAssociatePayloadQueryDefinition { void define(CheckoutCustomerAssociatePayloadQuery q); }
    public interface CheckoutQueryDefinition { void define(CheckoutQuery q); }
    public interface UserErrorQueryDefinition { void define(UserErrorQuery q); }

    public static class QueryRootQuery extends Q<QueryRootQuery> {
        QueryRootQuery(StringBuilder b) { super(b); }
        public QueryRootQuery shop(ShopQueryDefinition d) { return o("shop", ShopQuery::new, d::define); }
        public QueryRootQuery customer(String customerAccessToken, CustomerQueryDefinition d) {
            return o("customer", p("customerAccessToken", customerAccessToken), CustomerQuery::new, d::define);
        }
        public QueryRootQuery node(ID id, NodeQueryDefinition d) { return o("node", p("id", id), NodeQuery::new, d::define); }
        public QueryRootQuery productByHandle(String handle, ProductQueryDefinition d) {
            return o("productByHandle", p("handle", handle), ProductQuery::new, d::define);
        }
    }

    public static class MutationQuery extends Q<MutationQuery> {
        MutationQuery(StringBuilder b) { super(b); }
        public MutationQuery customerAccessTokenCreate(CustomerAccessTokenCreateInput input, CustomerAccessTokenCreatePayloadQueryDefinition d) {
            return o("customerAccessTokenCreate", p("input", input), CustomerAccessTokenCreatePayloadQuery::new, d::define);
        }
        public MutationQuery customerCreate(CustomerCreateInput input, CustomerCreatePayloadQueryDefinition d) {
            return o("customerCreate", p("input", input), CustomerCreatePayloadQuery::new, d::define);
        }
        public MutationQuery customerRecover(String email, CustomerRecoverPayloadQueryDefinition d) {
            return o("customerRecover", p("email", email), CustomerRecoverPayloadQuery::new, d::define);
        }
        public MutationQuery customerAddressCreate(String customerAccessToken, MailingAddressInput address, CustomerAddressCreatePayloadQueryDefinition d) {
            return o("customerAddressCreate", p("customerAccessToken", customerAccessToken, "address", address), CustomerAddressCreatePayloadQuery::new, d::define);
        }
        public MutationQuery checkoutCreate(CheckoutCreateInput input, CheckoutCreatePayloadQueryDefinition d) {
            return o("checkoutCreate", p("input", input), CheckoutCreatePayloadQuery::new, d::define);
        }
        public MutationQuery checkoutCustomerAssociate(ID checkoutId, String customerAccessToken, CheckoutCustomerAssociatePayloadQueryDefinition d) {
            return o("checkoutCustomerAssociate", p("checkoutId", checkoutId, "customerAccessToken", customerAccessToken), CheckoutCustomerAssociatePayloadQuery::new, d::define);
        }
    }

    public static class NodeQuery extends Q<NodeQuery> {
        NodeQuery(StringBuilder b) {
            super(b);
            f("__typename");
            f("id");
        }
        public NodeQuery onCollection(CollectionQueryDefinition d) { return on("Collection", CollectionQuery::new, d::define); }
        public NodeQuery onProduct(ProductQueryDefinition d) { return on("Product", ProductQuery::new, d::define); }
    }

    public static class ShopQuery extends Q<ShopQuery> {
        ShopQuery(StringBuilder b) { super(b); }
        public interface CollectionsArgumentsDefinition { void define(CollectionsArguments a); }
        public static class CollectionsArguments extends Args<CollectionsArguments> {
            CollectionsArguments(StringBuilder b) { super(b); }
        }
        public ShopQuery name() { return f("name"); }
        public ShopQuery moneyFormat() { return f("moneyFormat"); }
        public ShopQuery collections(CollectionsArgumentsDefinition a, CollectionConnectionQueryDefinition d) {
            return o("collections", args(new CollectionsArguments(_queryBuilder), a::define), CollectionConnectionQuery::new, d::define);
        }
        public ShopQuery privacyPolicy(ShopPolicyQueryDefinition d) { return o("privacyPolicy", ShopPolicyQuery::new, d::define); }
        public ShopQuery refundPolicy(ShopPolicyQueryDefinition d) { return o("refundPolicy", ShopPolicyQuery::new, d::define); }
        public ShopQuery termsOfService(ShopPolicyQueryDefinition d) { return o("termsOfService", ShopPolicyQuery::new, d::define); }
    }

    public static class ShopPolicyQuery extends Q<ShopPolicyQuery> {
        ShopPolicyQuery(StringBuilder b) { super(b); }
        public ShopPolicyQuery title() { return f("title"); }
        public ShopPolicyQuery body() { return f("body"); }
        public ShopPolicyQuery url() { return f("url"); }
    }

    public static class CollectionConnectionQuery extends Q<CollectionConnectionQuery> {
        CollectionConnectionQuery(StringBuilder b) { super(b); }
        public CollectionConnectionQuery edges(CollectionEdgeQueryDefinition d) { return o("edges", CollectionEdgeQuery::new, d::define); }
    }

    public static class CollectionEdgeQuery extends Q<CollectionEdgeQuery> {
        CollectionEdgeQuery(StringBuilder b) { super(b); }
        public CollectionEdgeQuery node(CollectionQueryDefinition d) { return o("node", CollectionQuery::new, d::define); }
    }

    public static class CollectionQuery extends Q<CollectionQuery> {
        CollectionQuery(StringBuilder b) { super(b); f("id"); }
        public interface ProductsArgumentsDefinition { void define(ProductsArguments a); }
        public static class ProductsArguments extends Args<ProductsArguments> {
            ProductsArguments(StringBuilder b) { super(b); }
            /**
             * The stub's sort-key enum has only five of the real keys and no UNKNOWN_VALUE, so
             * keys the real schema has, such as MANUAL, cannot be sent from here.
             */
            public ProductsArguments sortKey(ProductCollectionSortKeys v) { return v("sortKey", v); }
            public ProductsArguments reverse(Boolean v) { return v("reverse", v); }
        }
        public CollectionQuery title() { return f("title"); }
        public CollectionQuery description() { return f("description"); }
        public CollectionQuery image(ImageQueryDefinition d) { return o("image", ImageQuery::new, d::define); }
        public CollectionQuery products(ProductsArgumentsDefinition a, ProductConnectionQueryDefinition d) {
            return o("products", args(new ProductsArguments(_queryBuilder), a::define), ProductConnectionQuery::new, d::define);
        }
    }

    public static class ImageQuery extends Q<ImageQuery> {
        ImageQuery(StringBuilder b) { super(b); }
        public ImageQuery src() { return f("src"); }
    }

    public static class ImageConnectionQuery extends Q<ImageConnectionQuery> {
        ImageConnectionQuery(StringBuilder b) { super(b); }
        public ImageConnectionQuery edges(ImageEdgeQueryDefinition d) { return o("edges", ImageEdgeQuery::new, d::define); }
    }

    public static class ImageEdgeQuery extends Q<ImageEdgeQuery> {
        ImageEdgeQuery(StringBuilder b) { super(b); }
        public ImageEdgeQuery node(ImageQueryDefinition d) { return o("node", ImageQuery::new, d::define); }
    }

    public static class ProductConnectionQuery extends Q<ProductConnectionQuery> {
        ProductConnectionQuery(StringBuilder b) { super(b); }
        public ProductConnectionQuery pageInfo(PageInfoQueryDefinition d) { return o("pageInfo", PageInfoQuery::new, d::define); }
        public ProductConnectionQuery edges(ProductEdgeQueryDefinition d) { return o("edges", ProductEdgeQuery::new, d::define); }
    }

    public static class PageInfoQuery extends Q<PageInfoQuery> {
        PageInfoQuery(StringBuilder b) { super(b); }
        public PageInfoQuery hasNextPage() { return f("hasNextPage"); }
    }

    public static class ProductEdgeQuery extends Q<ProductEdgeQuery> {
        ProductEdgeQuery(StringBuilder b) { super(b); }
        public ProductEdgeQuery cursor() { return f("cursor"); }
        public ProductEdgeQuery node(ProductQueryDefinition d) { return o("node", ProductQuery::new, d::define); }
    }

    public static class ProductQuery extends Q<ProductQuery> {
        ProductQuery(StringBuilder b) { super(b); f("id"); }
        public interface VariantsArgumentsDefinition { void define(VariantsArguments a); }
        public static class VariantsArguments extends Args<VariantsArguments> {
            VariantsArguments(StringBuilder b) { super(b); }
        }
        public interface ImagesArgumentsDefinition { void define(ImagesArguments a); }
        public static class ImagesArguments extends Args<ImagesArguments> {
            ImagesArguments(StringBuilder b) { super(b); }
        }
        public ProductQuery title() { return f("title"); }
        public ProductQuery handle() { return f("handle"); }
        public ProductQuery productType() { return f("productType"); }
        public ProductQuery description() { return f("description"); }
        public ProductQuery descriptionHtml() { return f("descriptionHtml"); }
        public ProductQuery variants(VariantsArgumentsDefinition a, ProductVariantConnectionQueryDefinition d) {
            return o("variants", args(new VariantsArguments(_queryBuilder), a::define), ProductVariantConnectionQuery::new, d::define);
        }
        public ProductQuery images(ImagesArgumentsDefinition a, ImageConnectionQueryDefinition d) {
            return o("images", args(new ImagesArguments(_queryBuilder), a::define), ImageConnectionQuery::new, d::define);
        }
    }

    public static class ProductVariantConnectionQuery extends Q<ProductVariantConnectionQuery> {
        ProductVariantConnectionQuery(StringBuilder b) { super(b); }
        public ProductVariantConnectionQuery edges(ProductVariantEdgeQueryDefinition d) { return o("edges", ProductVariantEdgeQuery::new, d::define); }
    }

    public static class ProductVariantEdgeQuery extends Q<ProductVariantEdgeQuery> {
        ProductVariantEdgeQuery(StringBuilder b) { super(b); }
        public ProductVariantEdgeQuery node(ProductVariantQueryDefinition d) { return o("node", ProductVariantQuery::new, d::define); }
    }

    public static class ProductVariantQuery extends Q<ProductVariantQuery> {
        ProductVariantQuery(StringBuilder b) { super(b); f("id"); }
        public ProductVariantQuery title() { return f("title"); }
        public ProductVariantQuery price() { return f("price"); }
        public ProductVariantQuery compareAtPrice() { return f("compareAtPrice"); }
        public ProductVariantQuery available() { return f("available"); }
        public ProductVariantQuery image(ImageQueryDefinition d) { return o("image", ImageQuery::new, d::define); }
        public ProductVariantQuery product(ProductQueryDefinition d) { return o("product", ProductQuery::new, d::define); }
    }

    public static class CustomerQuery extends Q<CustomerQuery> {
        CustomerQuery(StringBuilder b) { super(b); }
        public interface OrdersArgumentsDefinition { void define(OrdersArguments a); }
        public static class OrdersArguments extends Args<OrdersArguments> {
            OrdersArguments(StringBuilder b) { super(b); }
            public OrdersArguments query(String v) { return v("query", v); }
        }
        public interface AddressesArgumentsDefinition { void define(AddressesArguments a); }
        public static class AddressesArguments extends Args<AddressesArguments> {
            AddressesArguments(StringBuilder b) { super(b); }
        }
        public CustomerQuery id() { return f("id"); }
        public CustomerQuery firstName() { return f("firstName"); }
        public CustomerQuery lastName() { return f("lastName"); }
        public CustomerQuery displayName() { return f("displayName"); }
        public CustomerQuery email() { return f("email"); }
        public CustomerQuery createdAt() { return f("createdAt"); }
        public CustomerQuery orders(OrdersArgumentsDefinition a, OrderConnectionQueryDefinition d) {
            return o("orders", args(new OrdersArguments(_queryBuilder), a::define), OrderConnectionQuery::new, d::define);
        }
        public CustomerQuery addresses(AddressesArgumentsDefinition a, MailingAddressConnectionQueryDefinition d) {
            return o("addresses", args(new AddressesArguments(_queryBuilder), a::define), MailingAddressConnectionQuery::new, d::define);
        }
    }

    public static class OrderConnectionQuery extends Q<OrderConnectionQuery> {
        OrderConnectionQuery(StringBuilder b) { super(b); }
        public OrderConnectionQuery edges(OrderEdgeQueryDefinition d) { return o("edges", OrderEdgeQuery::new, d::define); }
    }

    public static class OrderEdgeQuery extends Q<OrderEdgeQuery> {
        OrderEdgeQuery(StringBuilder b) { super(b); }
        public OrderEdgeQuery node(OrderQueryDefinition d) { return o("node", OrderQuery::new, d::define); }
    }

    public static class OrderQuery extends Q<OrderQuery> {
        OrderQuery(StringBuilder b) { super(b); f("id"); }
        public interface LineItemsArgumentsDefinition { void define(LineItemsArguments a); }
        public static class LineItemsArguments extends Args<LineItemsArguments> {
            LineItemsArguments(StringBuilder b) { super(b); }
        }
        public OrderQuery orderNumber() { return f("orderNumber"); }
        public OrderQuery currencyCode() { return f("currencyCode"); }
        public OrderQuery totalPrice() { return f("totalPrice"); }
        public OrderQuery processedAt() { return f("processedAt"); }
        public OrderQuery lineItems(LineItemsArgumentsDefinition a, OrderLineItemConnectionQueryDefinition d) {
            return o("lineItems", args(new LineItemsArguments(_queryBuilder), a::define), OrderLineItemConnectionQuery::new, d::define);
        }
    }

    public static class OrderLineItemConnectionQuery extends Q<OrderLineItemConnectionQuery> {
        OrderLineItemConnectionQuery(StringBuilder b) { super(b); }
        public OrderLineItemConnectionQuery edges(OrderLineItemEdgeQueryDefinition d) { return o("edges", OrderLineItemEdgeQuery::new, d::define); }
    }

    public static class OrderLineItemEdgeQuery extends Q<OrderLineItemEdgeQuery> {
        OrderLineItemEdgeQuery(StringBuilder b) { super(b); }
        public OrderLineItemEdgeQuery node(OrderLineItemQueryDefinition d) { return o("node", OrderLineItemQuery::new, d::define); }
    }

    public static class OrderLineItemQuery extends Q<OrderLineItemQuery> {
        OrderLineItemQuery(StringBuilder b) { super(b); }
        public OrderLineItemQuery quantity() { return f("quantity"); }
        public OrderLineItemQuery title() { return f("title"); }
        public OrderLineItemQuery variant(ProductVariantQueryDefinition d) { return o("variant", ProductVariantQuery::new, d::define); }
    }

    public static class MailingAddressConnectionQuery extends Q<MailingAddressConnectionQuery> {
        MailingAddressConnectionQuery(StringBuilder b) { super(b); }
        public MailingAddressConnectionQuery edges(MailingAddressEdgeQueryDefinition d) { return o("edges", MailingAddressEdgeQuery::new, d::define); }
    }

    public static class MailingAddressEdgeQuery extends Q<MailingAddressEdgeQuery> {
        MailingAddressEdgeQuery(StringBuilder b) { super(b); }
        public MailingAddressEdgeQuery node(MailingAddressQueryDefinition d) { return o("node", MailingAddressQuery::new, d::define); }
    }

    public static class MailingAddressQuery extends Q<MailingAddressQuery> {
        MailingAddressQuery(StringBuilder b) { super(b); f("id"); }
        public MailingAddressQuery firstName() { return f("firstName"); }
        public MailingAddressQuery lastName() { return f("lastName"); }
        public MailingAddressQuery address1() { return f("address1"); }
        public MailingAddressQuery city() { return f("city"); }
        public MailingAddressQuery province() { return f("province"); }
        public MailingAddressQuery country() { return f("country"); }
        public MailingAddressQuery zip() { return f("zip"); }
        public MailingAddressQuery phone() { return f("phone"); }
    }

    public static class CustomerAccessTokenCreatePayloadQuery extends PQ<CustomerAccessTokenCreatePayloadQuery> {
        CustomerAccessTokenCreatePayloadQuery(StringBuilder b) { super(b); }
        public CustomerAccessTokenCreatePayloadQuery customerAccessToken(CustomerAccessTokenQueryDefinition d) {
            return o("customerAccessToken", CustomerAccessTokenQuery::new, d::define);
        }
    }

    public static class CustomerAccessTokenQuery extends Q<CustomerAccessTokenQuery> {
        CustomerAccessTokenQuery(StringBuilder b) { super(b); }
        public CustomerAccessTokenQuery accessToken() { return f("accessToken"); }
        public CustomerAccessTokenQuery expiresAt() { return f("expiresAt"); }
    }

    public static class CustomerCreatePayloadQuery extends PQ<CustomerCreatePayloadQuery> {
        CustomerCreatePayloadQuery(StringBuilder b) { super(b); }
        public CustomerCreatePayloadQuery customer(CustomerQueryDefinition d) { return o("customer", CustomerQuery::new, d::define); }
    }

    public static class CustomerRecoverPayloadQuery extends PQ<CustomerRecoverPayloadQuery> {
        CustomerRecoverPayloadQuery(StringBuilder b) { super(b); }
    }

    public static class CustomerAddressCreatePayloadQuery extends PQ<CustomerAddressCreatePayloadQuery> {
        CustomerAddressCreatePayloadQuery(StringBuilder b) { super(b); }
        public CustomerAddressCreatePayloadQuery customerAddress(MailingAddressQueryDefinition d) {
            return o("customerAddress", MailingAddressQuery::new, d::define);
        }
    }

    public static class CheckoutCreatePayloadQuery extends PQ<CheckoutCreatePayloadQuery> {
        CheckoutCreatePayloadQuery(StringBuilder b) { super(b); }
        public CheckoutCreatePayloadQuery checkout(CheckoutQueryDefinition d) { return o("checkout", CheckoutQuery::new, d::define); }
    }

    public static class CheckoutCustomerAssociatePayloadQuery extends PQ<CheckoutCustomerAssociatePayloadQuery> {
        CheckoutCustomerAssociatePayloadQuery(StringBuilder b) { super(b); }
        public CheckoutCustomerAssociatePayloadQuery checkout(CheckoutQueryDefinition d) { return o("checkout", CheckoutQuery::new, d::define); }
    }

    public static class CheckoutQuery extends Q<CheckoutQuery> {
        CheckoutQuery(StringBuilder b) { super(b); f("id"); }
        public CheckoutQuery webUrl() { return f("webUrl"); }
    }

    public static class UserErrorQuery extends Q<UserErrorQuery> {
        UserErrorQuery(StringBuilder b) { super(b); }
        public UserErrorQuery field() { return f("field"); }
        public UserErrorQuery message() { return f("message"); }
    }

    // ---------------------------------------------------------------- responses

    /** Objects with a global id; QueryRoot.getNode() returns one, its class named by "__typename". */
    public interface Node extends com.shopify.graphql.support.Node {}

    /**
     * A response object, parsed eagerly. Its public getters name the fields and their types: getPrice()
     * returning BigDecimal reads "price" (a money string). Also String, Integer, Boolean, ID, DateTime
     * (ISO-8601), CurrencyCode, List of these, response classes, and Node (class named by "__typename",
     * else UnknownNode). Keys without a getter ("__typename") are skipped.
     */
    abstract static class Obj<T extends Obj<T>> extends AbstractResponse<T> {
        private static final Map<Class<?>, Map<String, Type>> FIELDS = new ConcurrentHashMap<>();
        private final String type;

        Obj(JsonObject j) throws SchemaViolationError {
            JsonElement tn = j.get("__typename");
            type = tn != null && tn.isJsonPrimitive() ? tn.getAsString() : getClass().getSimpleName();
            Map<String, Type> fields = fields(getClass());
            for (Map.Entry<String, JsonElement> e : j.entrySet()) {
                String field = getFieldName(e.getKey());
                Type t = fields.get(field);
                // Keys with no matching getter are dropped here, whereas the generated response
                // classes throw SchemaViolationError for a field they do not know.
                if (t != null) responseData.put(e.getKey(), value(t, e.getValue(), field));
            }
        }

        private static Map<String, Type> fields(Class<?> c) {
            Map<String, Type> m = FIELDS.get(c);
            if (m == null) {
                m = new HashMap<>();
                for (Method g : c.getMethods()) {
                    String n = g.getName();
                    if (n.startsWith("get") && n.length() > 3 && g.getParameterTypes().length == 0 && g.getDeclaringClass() != Object.class) {
                        m.put(Character.toLowerCase(n.charAt(3)) + n.substring(4), g.getGenericReturnType());
                    }
                }
                FIELDS.put(c, m);
            }
            return m;
        }

        private Object value(Type t, JsonElement v, String field) throws SchemaViolationError {
            if (v == null || v.isJsonNull()) return null;
            if (t instanceof ParameterizedType) { // List<X>
                List<Object> list = new ArrayList<>();
                for (JsonElement x : jsonAsArray(v, field)) list.add(value(((ParameterizedType) t).getActualTypeArguments()[0], x, field));
                return list;
            }
            Class<?> c = (Class<?>) t;
            try {
                if (c == String.class) return jsonAsString(v, field);
                if (c == Integer.class) return jsonAsInteger(v, field);
                if (c == Boolean.class) return jsonAsBoolean(v, field);
                if (c == ID.class) return new ID(jsonAsString(v, field));
                if (c == BigDecimal.class) return new BigDecimal(v.getAsJsonPrimitive().getAsString());
                if (c == DateTime.class) return DateTime.parse(jsonAsString(v, field));
                // Only EUR, GBP, INR and USD exist in this enum, so any other code the real enum
                // lists comes back here as UNKNOWN_VALUE.
                if (c == CurrencyCode.class) {
                    try {
                        return CurrencyCode.valueOf(jsonAsString(v, field));
                    } catch (IllegalArgumentException unknown) {
                        return CurrencyCode.UNKNOWN_VALUE;
                    }
                }
                JsonObject o = jsonAsObject(v, field);
                if (c == Node.class) {
                    JsonElement tn = o.get("__typename");
                    c = UnknownNode.class;
                    // Only the Node classes nested in this stub are matched by "__typename"; Node
                    // types the real schema has beyond these, such as Article or Blog, parse here
                    // as UnknownNode instead of their own class.
                    for (Class<?> k : Storefront.class.getClasses()) {
                        if (tn != null && k.getSimpleName().equals(tn.getAsString()) && Node.class.isAssignableFrom(k) && !k.isInterface()) c = k;
                    }
                }
                return c.getConstructor(JsonObject.class).newInstance(o);
            } catch (InvocationTargetException e) { // a nested object's own violation
                if (e.getCause() instanceof SchemaViolationError) throw (SchemaViolationError) e.getCause();
                throw new SchemaViolationError(this, field, v);
            } catch (ReflectiveOperationException | RuntimeException e) { // malformed number or date
                throw new SchemaViolationError(this, field, v);
            }
        }

        /** The value stored for a field (null when not selected or null in the response). */
        <R> R g(String field) { return (R) get(field); }

        public String getGraphQlTypeName() { return type; }

        @Override
        public boolean unwrapsToObject(String key) {
            Type t = fields(getClass()).get(getFieldName(key));
            return t instanceof Class && (t == Node.class || AbstractResponse.class.isAssignableFrom((Class<?>) t));
        }
    }

    public static class QueryRoot extends Obj<QueryRoot> {
        public QueryRoot(JsonObject j) throws SchemaViolationError { super(j); }
        public Shop getShop() { return g("shop"); }
        public Customer getCustomer() { return g("customer"); }
        public Node getNode() { return g("node"); }
        public Product getProductByHandle() { return g("productByHandle"); }
    }

    public static class Mutation extends Obj<Mutation> {
        public Mutation(JsonObject j) throws SchemaViolationError { super(j); }
        public CustomerAccessTokenCreatePayload getCustomerAccessTokenCreate() { return g("customerAccessTokenCreate"); }
        public CustomerCreatePayload getCustomerCreate() { return g("customerCreate"); }
        public CustomerRecoverPayload getCustomerRecover() { return g("customerRecover"); }
        public CustomerAddressCreatePayload getCustomerAddressCreate() { return g("customerAddressCreate"); }
        public CheckoutCreatePayload getCheckoutCreate() { return g("checkoutCreate"); }
        public CheckoutCustomerAssociatePayload getCheckoutCustomerAssociate() { return g("checkoutCustomerAssociate"); }
    }

    public static class UnknownNode extends Obj<UnknownNode> implements Node {
        public UnknownNode(JsonObject j) throws SchemaViolationError { super(j); }
        public ID getId() { return g("id"); }
    }

    public static class Shop extends Obj<Shop> {
        public Shop(JsonObject j) throws SchemaViolationError { super(j); }
        public String getName() { return g("name"); }
        public String getMoneyFormat() { return g("moneyFormat"); }
        public CollectionConnection getCollections() { return g("collections"); }
        public ShopPolicy getPrivacyPolicy() { return g("privacyPolicy"); }
        public ShopPolicy getRefundPolicy() { return g("refundPolicy"); }
        public ShopPolicy getTermsOfService() { return g("termsOfService"); }
    }

    public static class ShopPolicy extends Obj<ShopPolicy> {
        public ShopPolicy(JsonObject j) throws SchemaViolationError { super(j); }
        public String getTitle() { return g("title"); }
        public String getBody() { return g("body"); }
        public String getUrl() { return g("url"); }
    }

    public static class CollectionConnection extends Obj<CollectionConnection> {
        public CollectionConnection(JsonObject j) throws SchemaViolationError { super(j); }
        public List<CollectionEdge> getEdges() { return g("edges"); }
    }

    public static class CollectionEdge extends Obj<CollectionEdge> {
        public CollectionEdge(JsonObject j) throws SchemaViolationError { super(j); }
        public Collection getNode() { return g("node"); }
    }

    public static class Collection extends Obj<Collection> implements Node {
        public Collection(JsonObject j) throws SchemaViolationError { super(j); }
        public ID getId() { return g("id"); }
        public String getTitle() { return g("title"); }
        public Image getImage() { return g("image"); }
        public ProductConnection getProducts() { return g("products"); }
    }

    public static class Image extends Obj<Image> {
        public Image(JsonObject j) throws SchemaViolationError { super(j); }
        public String getSrc() { return g("src"); }
    }

    public static class ImageConnection extends Obj<ImageConnection> {
        public ImageConnection(JsonObject j) throws SchemaViolationError { super(j); }
        public List<ImageEdge> getEdges() { return g("edges"); }
    }

    public static class ImageEdge extends Obj<ImageEdge> {
        public ImageEdge(JsonObject j) throws SchemaViolationError { super(j); }
        public Image getNode() { return g("node"); }
    }

    public static class ProductConnection extends Obj<ProductConnection> {
        public ProductConnection(JsonObject j) throws SchemaViolationError { super(j); }
        public PageInfo getPageInfo() { return g("pageInfo"); }
        public List<ProductEdge> getEdges() { return g("edges"); }
    }

    public static class PageInfo extends Obj<PageInfo> {
        public PageInfo(JsonObject j) throws SchemaViolationError { super(j); }
        public Boolean getHasNextPage() { return g("hasNextPage"); }
    }

    public static class ProductEdge extends Obj<ProductEdge> {
        public ProductEdge(JsonObject j) throws SchemaViolationError { super(j); }
        public String getCursor() { return g("cursor"); }
        public Product getNode() { return g("node"); }
    }

    public static class Product extends Obj<Product> implements Node {
        public Product(JsonObject j) throws SchemaViolationError { super(j); }
        public ID getId() { return g("id"); }
        public String getTitle() { return g("title"); }
        public String getHandle() { return g("handle"); }
        public String getDescriptionHtml() { return g("descriptionHtml"); }
        public ProductVariantConnection getVariants() { return g("variants"); }
        public ImageConnection getImages() { return g("images"); }
    }

    public static class ProductVariantConnection extends Obj<ProductVariantConnection> {
        public ProductVariantConnection(JsonObject j) throws SchemaViolationError { super(j); }
        public List<ProductVariantEdge> getEdges() { return g("edges"); }
    }

    public static class ProductVariantEdge extends Obj<ProductVariantEdge> {
        public ProductVariantEdge(JsonObject j) throws SchemaViolationError { super(j); }
        public ProductVariant getNode() { return g("node"); }
    }

    public static class ProductVariant extends Obj<ProductVariant> implements Node {
        public ProductVariant(JsonObject j) throws SchemaViolationError { super(j); }
        public ID getId() { return g("id"); }
        public String getTitle() { return g("title"); }
        public BigDecimal getPrice() { return g("price"); }
        public BigDecimal getCompareAtPrice() { return g("compareAtPrice"); }
        public Boolean getAvailable() { return g("available"); }
        public Image getImage() { return g("image"); }
        public Product getProduct() { return g("product"); }
    }

    public static class Customer extends Obj<Customer> {
        public Customer(JsonObject j) throws SchemaViolationError { super(j); }
        public ID getId() { return g("id"); }
        public String getFirstName() { return g("firstName"); }
        public String getLastName() { return g("lastName"); }
        public String getDisplayName() { return g("displayName"); }
        public String getEmail() { return g("email"); }
        public OrderConnection getOrders() { return g("orders"); }
        public MailingAddressConnection getAddresses() { return g("addresses"); }
    }

    public static class OrderConnection extends Obj<OrderConnection> {
        public OrderConnection(JsonObject j) throws SchemaViolationError { super(j); }
        public List<OrderEdge> getEdges() { return g("edges"); }
    }

    public static class OrderEdge extends Obj<OrderEdge> {
        public OrderEdge(JsonObject j) throws SchemaViolationError { super(j); }
        public Order getNode() { return g("node"); }
    }

    public static class Order extends Obj<Order> implements Node {
        public Order(JsonObject j) throws SchemaViolationError { super(j); }
        public ID getId() { return g("id"); }
        public Integer getOrderNumber() { return g("orderNumber"); }
        public CurrencyCode getCurrencyCode() { return g("currencyCode"); }
        public BigDecimal getTotalPrice() { return g("totalPrice"); }
        public DateTime getProcessedAt() { return g("processedAt"); }
        public OrderLineItemConnection getLineItems() { return g("lineItems"); }
    }

    public static class OrderLineItemConnection extends Obj<OrderLineItemConnection> {
        public OrderLineItemConnection(JsonObject j) throws SchemaViolationError { super(j); }
        public List<OrderLineItemEdge> getEdges() { return g("edges"); }
    }

    public static class OrderLineItemEdge extends Obj<OrderLineItemEdge> {
        public OrderLineItemEdge(JsonObject j) throws SchemaViolationError { super(j); }
        public OrderLineItem getNode() { return g("node"); }
    }

    public static class OrderLineItem extends Obj<OrderLineItem> {
        public OrderLineItem(JsonObject j) throws SchemaViolationError { super(j); }
        public Integer getQuantity() { return g("quantity"); }
        public String getTitle() { return g("title"); }
        public ProductVariant getVariant() { return g("variant"); }
    }

    public static class MailingAddressConnection extends Obj<MailingAddressConnection> {
        public MailingAddressConnection(JsonObject j) throws SchemaViolationError { super(j); }
        public List<MailingAddressEdge> getEdges() { return g("edges"); }
    }

    public static class MailingAddressEdge extends Obj<MailingAddressEdge> {
        public MailingAddressEdge(JsonObject j) throws SchemaViolationError { super(j); }
        public MailingAddress getNode() { return g("node"); }
    }

    public static class MailingAddress extends Obj<MailingAddress> implements Node {
        public MailingAddress(JsonObject j) throws SchemaViolationError { super(j); }
        public ID getId() { return g("id"); }
        public String getFirstName() { return g("firstName"); }
        public String getLastName() { return g("lastName"); }
        public String getAddress1() { return g("address1"); }
        public String getCity() { return g("city"); }
        public String getProvince() { return g("province"); }
        public String getCountry() { return g("country"); }
        public String getZip() { return g("zip"); }
        public String getPhone() { return g("phone"); }
    }

    public static class CustomerAccessTokenCreatePayload extends Obj<CustomerAccessTokenCreatePayload> {
        public CustomerAccessTokenCreatePayload(JsonObject j) throws SchemaViolationError { super(j); }
        public CustomerAccessToken getCustomerAccessToken() { return g("customerAccessToken"); }
        public List<UserError> getUserErrors() { return g("userErrors"); }
    }

    public static class CustomerAccessToken extends Obj<CustomerAccessToken> {
        public CustomerAccessToken(JsonObject j) throws SchemaViolationError { super(j); }
        public String getAccessToken() { return g("accessToken"); }
        public DateTime getExpiresAt() { return g("expiresAt"); }
    }

    public static class CustomerCreatePayload extends Obj<CustomerCreatePayload> {
        public CustomerCreatePayload(JsonObject j) throws SchemaViolationError { super(j); }
        public Customer getCustomer() { return g("customer"); }
        public List<UserError> getUserErrors() { return g("userErrors"); }
    }

    public static class CustomerRecoverPayload extends Obj<CustomerRecoverPayload> {
        public CustomerRecoverPayload(JsonObject j) throws SchemaViolationError { super(j); }
        public List<UserError> getUserErrors() { return g("userErrors"); }
    }

    public static class CustomerAddressCreatePayload extends Obj<CustomerAddressCreatePayload> {
        public CustomerAddressCreatePayload(JsonObject j) throws SchemaViolationError { super(j); }
        public MailingAddress getCustomerAddress() { return g("customerAddress"); }
        public List<UserError> getUserErrors() { return g("userErrors"); }
    }

    public static class CheckoutCreatePayload extends Obj<CheckoutCreatePayload> {
        public CheckoutCreatePayload(JsonObject j) throws SchemaViolationError { super(j); }
        public Checkout getCheckout() { return g("checkout"); }
        public List<UserError> getUserErrors() { return g("userErrors"); }
    }

    public static class CheckoutCustomerAssociatePayload extends Obj<CheckoutCustomerAssociatePayload> {
        public CheckoutCustomerAssociatePayload(JsonObject j) throws SchemaViolationError { super(j); }
        public Checkout getCheckout() { return g("checkout"); }
        public List<UserError> getUserErrors() { return g("userErrors"); }
    }

    public static class Checkout extends Obj<Checkout> implements Node {
        public Checkout(JsonObject j) throws SchemaViolationError { super(j); }
        public ID getId() { return g("id"); }
        public String getWebUrl() { return g("webUrl"); }
    }

    public static class UserError extends Obj<UserError> {
        public UserError(JsonObject j) throws SchemaViolationError { super(j); }
        public List<String> getField() { return g("field"); }
        public String getMessage() { return g("message"); }
    }
}
