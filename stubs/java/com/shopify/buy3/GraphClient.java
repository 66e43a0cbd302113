// Stand-in for Shopify's Buy SDK (com.shopify.buy3), which no registry serves: only what the app calls.
// POSTs the builders' GraphQL text as {"query": "..."} to https://<shopDomain>/api/graphql over
// HttpURLConnection on a background thread, and delivers every callback on the main looper.
package com.shopify.buy3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shopify.graphql.support.SchemaViolationError;
import com.shopify.graphql.support.TopLevelResponse;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GraphClient {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "GraphClient");
        t.setDaemon(true);
        return t;
    });

    private final String endpoint;
    private final String accessToken;

    private GraphClient(String shopDomain, String accessToken) {
        this.endpoint = "https://" + shopDomain + "/api/graphql";
        this.accessToken = accessToken;
    }

    /**
     * The context argument is not used here, unlike the real builder, which takes information from
     * it for its requests.
     */
    public static Builder builder(Context context) {
        return new Builder();
    }

    public QueryGraphCall queryGraph(Storefront.QueryRootQuery query) {
        class C extends Call<Storefront.QueryRoot> implements QueryGraphCall {
            C() { super(query.toString(), Storefront.QueryRoot::new); }
        }
        return new C();
    }

    public MutationGraphCall mutateGraph(Storefront.MutationQuery query) {
        class C extends Call<Storefront.Mutation> implements MutationGraphCall {
            C() { super(query.toString(), Storefront.Mutation::new); }
        }
        return new C();
    }

    public static final class Builder {
        private String shopDomain;
        private String accessToken;

        Builder() {}

        /** The shop's host name, e.g. "example.myshopify.com". */
        public Builder shopDomain(String shopDomain) {
            this.shopDomain = shopDomain;
            return this;
        }

        /** The Storefront API access token. */
        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        /**
         * The real builder rejects a blank shop domain or access token at this point; this one
         * takes nulls as they are and passes them into the endpoint and the header, so trouble
         * shows only when a call runs.
         */
        public GraphClient build() {
            return new GraphClient(shopDomain, accessToken);
        }
    }

    private interface Parser<T> {
        T parse(JsonObject data) throws SchemaViolationError;
    }

    private abstract class Call<T> implements GraphCall<T> {
        private final String query;
        private final Parser<T> parser;

        Call(String query, Parser<T> parser) {
            this.query = query;
            this.parser = parser;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            POOL.execute(() -> {
                Runnable report;
                try {
                    GraphResponse<T> response = execute();
                    report = () -> callback.onResponse(response);
                } catch (GraphError e) {
                    report = () -> callback.onFailure(e);
                }
                new Handler(Looper.getMainLooper()).post(report);
            });
        }

        private GraphResponse<T> execute() throws GraphError {
            HttpURLConnection c = null;
            try {
                JsonObject body = new JsonObject();
                body.addProperty("query", query);
                byte[] out = body.toString().getBytes("UTF-8");
                c = (HttpURLConnection) new URL(endpoint).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(out.length);
                c.setRequestProperty("X-Shopify-Storefront-Access-Token", accessToken);
                c.setRequestProperty("Content-Type", "application/json");
                c.setRequestProperty("Accept", "application/json");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(out);
                }
                int code = c.getResponseCode();
                // The real SDK reports HTTP, network and parse failures as separate error types;
                // here all three are one GraphError, told apart only by its message, as in "HTTP
                // 404 Not Found".
                if (code / 100 != 2) throw new GraphError(("HTTP " + code + " " + c.getResponseMessage()).trim());
                JsonElement json;
                try (Reader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
                    json = new JsonParser().parse(in);
                }
                TopLevelResponse top = new TopLevelResponse(json.getAsJsonObject());
                return new GraphResponse<>(top.getData() == null ? null : parser.parse(top.getData()), top.getErrors());
            } catch (IOException e) {
                throw new GraphError(e.getMessage() != null ? e.getMessage() : e.toString(), e);
            } catch (GraphError e) {
                throw e;
            } catch (Exception e) { // not JSON, not a GraphQL response, or data not matching the getters' types
                throw new GraphError("Invalid GraphQL response: " + e, e);
            } finally {
                if (c != null) c.disconnect();
            }
        }
    }
}
